package mb

import android.content.Intent
import androidx.lifecycle.Observer
import com.zentevik.R
import com.zentevik.ui.activity.ForgotPasswordActivity
import com.zentevik.ui.activity.SignInActivity
import com.zentevik.ui.viewmodel.SignInResponse
import common.AppSession
import common.TextInputHelper
import eb.SignInBinding

/**
 * Sign-in answers, chosen by selector: 0 (the e-mail sign-in) logs in with the password typed, or,
 * when Cognito asks for a new password, sends the user to set one with a mailed code.
 */
class SignInResponseObserver(
    private val selector: Int,
    private val binding: SignInBinding,
    private val activity: SignInActivity
) : Observer<SignInResponse> {
    override fun onChanged(value: SignInResponse) {
        // Only selector 0 is handled; answers for other values are not acted on.
        when (selector) {
            0 -> if (value.NewPasswordRequired) {
                // The sign-in stops here, so the loader goes and the screen takes input again.
                activity.isBusy = false
                AppSession.hideLoader()
                activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java).putExtra("forgot_email", activity.email))
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
            } else {
                // The password is read from the field at this point, as it is now.
                activity.cognitoViewModel.login(activity.email, TextInputHelper.getText(binding.edtLoginPassword))
            }
        }
    }
}
