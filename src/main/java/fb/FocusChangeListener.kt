package fb

import android.app.Activity
import android.view.View
import com.zentevik.ui.activity.ForgotPasswordActivity

/**
 * Focus changes, chosen by selector: 1 checks the e-mail when its field loses focus
 * (ForgotPasswordActivity).
 */
class FocusChangeListener(private val activity: Activity, private val selector: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (selector) {
            // Checks only when the field loses focus, not when it gains it.
            1 -> if (!hasFocus) (activity as ForgotPasswordActivity).checkEmailField()
        }
    }
}
