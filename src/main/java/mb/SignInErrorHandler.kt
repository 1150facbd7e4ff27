package mb

import android.widget.Toast
import com.zentevik.ui.activity.SignInActivity
import common.AppSession

/**
 * Ends a failed sign-in: the screen takes input again and the reason is shown.
 */
class SignInErrorHandler(private val activity: SignInActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        // Cleared so that a later sign-in starts as a new one.
        activity.isBusy = false
        AppSession.hideLoader()
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
