package mb

import android.content.Context
import com.zentevik.ui.activity.SignInActivity

/**
 * Keeps the access token of a completed sign-in and asks the backend for the user's data.
 */
class SignInResultHandler(private val activity: SignInActivity) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        // apply() updates the in-memory value at once and writes in the background, so a read
        // right after sees this token.
        activity.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
            .putString("PREF_KEY_ACCESS_TOKEN", accessToken).apply()
        activity.restoreAccessToken()
    }
}
