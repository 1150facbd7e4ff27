package mb

import androidx.lifecycle.Observer
import com.zentevik.R
import com.zentevik.ui.activity.SignInActivity
import com.zentevik.ui.viewmodel.LoginResponse

/**
 * Login answers, chosen by selector: 1 (the e-mail sign-in) goes on with the access token, or ends
 * the sign-in when the session is not signed in.
 */
class LoginResponseObserver(private val activity: SignInActivity, private val selector: Int) : Observer<LoginResponse> {
    override fun onChanged(value: LoginResponse) {
        // Other selectors are ignored; this observer acts only for 1.
        when (selector) {
            1 -> {
                val token = value.AccessToken
                // A signed-in session without a token also ends as not confirmed, since there is
                // nothing to store.
                if (value.SignedIn && token != null) {
                    SignInResultHandler(activity)(token)
                } else {
                    SignInErrorHandler(activity)(activity.getString(R.string.sign_in_not_confirmed))
                }
            }
        }
    }
}
