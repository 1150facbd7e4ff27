/*
 * Handles account clicks, picking the action by selector and casting the held activity to that
 * selector's screen. A selector of any other value does nothing, and an activity of the wrong type
 * throws ClassCastException.
 */
package fb

import android.app.Activity
import android.content.Intent
import android.view.View
import com.amplifyframework.auth.AuthProvider
import com.zentevik.R
import com.zentevik.ui.activity.ForgotPasswordActivity
import com.zentevik.ui.activity.SignInActivity
import com.zentevik.ui.activity.VerificationActivity
import common.AppSession

/**
 * Account clicks, chosen by selector: 5 signs in as a guest and 8 with Apple (SignInActivity);
 * 3 goes on to the code with the e-mail and 7 sends the reset code (ForgotPasswordActivity).
 */
class AccountClickListener(private val activity: Activity, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (selector) {
            3 -> (activity as ForgotPasswordActivity).run {
                // The e-mail goes under the forgot_email extra, the same key the sign-in screen
                // uses to open ForgotPasswordActivity.
                startActivity(Intent(this, VerificationActivity::class.java).putExtra("forgot_email", email))
                overridePendingTransition(R.anim.left_in, R.anim.left_out)
            }
            5 -> (activity as SignInActivity).run {
                // isBusy is set before the loader and the login call, so repeated taps return here
                // while a guest login is in progress.
                if (isBusy) return
                isBusy = true
                AppSession.showLoader(this)
                cognitoViewModel.guestLogin()
            }
            7 -> (activity as ForgotPasswordActivity).run {
                if (!validateEmail()) return
                isResetRequested = true
                viewModel.resendVerificationCode(email)
            }
            8 -> (activity as SignInActivity).run {
                // The provider is recorded on the activity before the web sign-in starts.
                authProvider = AuthProvider.apple()
                cognitoViewModel.webSignIn(this, AuthProvider.apple())
            }
        }
    }
}
