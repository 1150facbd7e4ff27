package wa

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import com.zentevik.ui.activity.AuthCallbackHandler
import com.zentevik.ui.activity.WelcomeActivity

/**
 * Hands a failed auth-session fetch to the welcome screen's handler on the main thread.
 */
class AuthErrorHandler(
    private val activity: WelcomeActivity,
    private val handler: AuthCallbackHandler
) : Consumer<AuthException> {
    override fun accept(error: AuthException) {
        // Amplify may call back off the main thread, so the handler is always run on the main
        // thread.
        activity.runOnUiThread { handler.onError(error) }
    }
}
