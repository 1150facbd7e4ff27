package sa

import android.app.Activity
import android.view.View
import com.zentevik.ui.activity.ForgotPasswordActivity

/**
 * Back clicks, chosen by selector: 4 goes back on the forgot-password screen.
 */
class BackClickListener(private val activity: Activity, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (selector) {
            // Any other selector does nothing. With 4, the activity must be a
            // ForgotPasswordActivity or the cast throws.
            4 -> (activity as ForgotPasswordActivity).onBackPressed()
        }
    }
}
