package wa

import com.amplifyframework.auth.AuthSession
import com.amplifyframework.core.Consumer
import com.zentevik.ui.activity.AuthCallbackHandler
import com.zentevik.ui.activity.WelcomeActivity

/**
 * Hands the fetched auth session to the welcome screen's handler on the main thread.
 */
class AuthSuccessHandler(
    private val activity: WelcomeActivity,
    private val handler: AuthCallbackHandler
) : Consumer<AuthSession> {
    override fun accept(session: AuthSession) {
        // Posted to the main thread, because Amplify may deliver the session from its own thread.
        activity.runOnUiThread { handler.onSession(session) }
    }
}
