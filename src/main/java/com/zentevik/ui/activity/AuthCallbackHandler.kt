package com.zentevik.ui.activity

import android.content.Context
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession

/**
 * What the welcome screen does with the auth session it fetched at start (on the main thread): a
 * signed-in session stores its access token and sends it and the time zone to the backend; one
 * that is no longer signed in clears the stored sign-in. Either way, and on a failed fetch, the
 * screen then refreshes.
 */
class AuthCallbackHandler(private val activity: WelcomeActivity) {

    fun onSession(session: AuthSession) {
        val prefs = activity.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
        // Only a Cognito session carries a user-pool token. Any other session, or one whose token
        // can't be read, gets null here.
        val token = (session as? AWSCognitoAuthSession)?.userPoolTokens?.value?.accessToken
        if (session.isSignedIn && token != null) {
            // The token is stored before the two sends below.
            prefs.edit().putString("PREF_KEY_ACCESS_TOKEN", token).apply()
            activity.sendAccessToken()
            activity.sendTimeZone()
        } else {
            // A session that reports signed in but has no token also ends up here.
            prefs.edit().putBoolean("PREF_KEY_IS_LOGGED_IN", false).apply()
        }
        activity.refreshState()
    }

    fun onError(error: AuthException) {
        // A failed fetch leaves the stored sign-in as it was.
        activity.refreshState()
    }
}
