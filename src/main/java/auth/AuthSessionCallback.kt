package auth

import android.util.Log
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.core.Consumer

/**
 * Receives the auth session fetched at app start and logs whether the user is signed in.
 */
class AuthSessionCallback : Consumer<AuthSession> {
    override fun accept(session: AuthSession) {
        // Logs only the sign-in flag, with no tokens or user details.
        Log.i(AuthHubListener.TAG, "Auth session: signed in = ${session.isSignedIn}")
    }
}
