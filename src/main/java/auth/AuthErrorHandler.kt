package auth

import android.util.Log
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

/**
 * Receives a failure to fetch the auth session at app start and logs it.
 */
class AuthErrorHandler : Consumer<AuthException> {
    override fun accept(error: AuthException) {
        // Logged under the same tag as the other auth messages.
        Log.e(AuthHubListener.TAG, "Auth session failed: $error")
    }
}
