package fb

import android.app.Activity
import android.view.View
import com.amplifyframework.auth.AuthProvider
import com.zentevik.ui.activity.ForgotPasswordActivity
import com.zentevik.ui.activity.SignInActivity

/**
 * Click handler of a screen's button, chosen by selector: 5 goes back to the sensor search
 * (BluetoothNotDetectActivity); 6 goes back to the e-mail step (ForgotPasswordActivity); 9 signs in
 * with Google (SignInActivity).
 */
class ClickListener(private val activity: Activity, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Selector numbers are this class's own; 5 here is not 5 in AccountClickListener.
        when (selector) {
            // BluetoothNotDetectActivity: the sensor is only now in pairing mode, so back to the search
            5 -> @Suppress("DEPRECATION") activity.onBackPressed()
            // Selector 6 needs a ForgotPasswordActivity, or the cast throws.
            6 -> (activity as ForgotPasswordActivity).onBackPressed()
            9 -> (activity as SignInActivity).run {
                // The provider is kept on the activity before the web sign-in starts.
                authProvider = AuthProvider.google()
                cognitoViewModel.webSignIn(this, AuthProvider.google())
            }
        }
    }
}
