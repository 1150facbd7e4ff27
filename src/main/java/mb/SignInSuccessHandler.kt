package mb

import android.content.Context
import com.amplifyframework.auth.AuthProvider
import com.zentevik.ui.activity.SignInActivity
import com.zentevik.ui.viewmodel.CognitoVM

/**
 * Keeps the access token of a sign-in on the hosted page and logs the user in with the backend,
 * as a Google or Apple user.
 */
class SignInSuccessHandler(private val activity: SignInActivity) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        // Stored before the backend login, so the token is kept whatever that login answers.
        activity.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
            .putString("PREF_KEY_ACCESS_TOKEN", accessToken).apply()
        activity.cognitoViewModel.ssoLogin(accessToken, authType(activity))
    }

    companion object {
        /**
         * Anything but Apple, including no provider at all, counts as Google.
         */
        fun authType(activity: SignInActivity) =
            if (activity.authProvider?.providerKey == AuthProvider.apple().providerKey) CognitoVM.AUTH_TYPE_APPLE
            else CognitoVM.AUTH_TYPE_GOOGLE
    }
}
