package mb

import android.view.View
import com.zentevik.ui.activity.SignInActivity

/**
 * Checks the e-mail when its field loses focus.
 */
class EmailFocusChangeListener(private val activity: SignInActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Only on leaving the field, so typing is not interrupted.
        if (!hasFocus) activity.validateEmail()
    }
}
