package fb

import android.app.Activity
import android.view.View
import com.zentevik.ui.activity.SignInActivity
import common.AppSession
import common.TextInputHelper

/**
 * Sign-in clicks, chosen by selector: 3 signs in with the e-mail and password typed
 * (SignInActivity), once the e-mail is valid and while no sign-in runs.
 */
class SignInClickListener(private val activity: Activity, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (selector) {
            3 -> (activity as SignInActivity).run {
                // Returns with no request while a sign-in runs or the e-mail is invalid. isBusy is
                // set before the loader, so a second tap is ignored.
                if (isBusy || !validateEmail()) return
                password = TextInputHelper.getText(binding.edtLoginPassword)
                isBusy = true
                AppSession.showLoader(this)
                cognitoViewModel.signInWithResponse(email, password)
            }
        }
    }
}
