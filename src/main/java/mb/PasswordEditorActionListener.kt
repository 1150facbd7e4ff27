package mb

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zentevik.ui.activity.SignInActivity
import eb.SignInBinding

/**
 * The keyboard's Done on the password signs in, as the sign-in button does.
 */
class PasswordEditorActionListener(
    private val binding: SignInBinding,
    private val activity: SignInActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves other actions to the keyboard's default.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        // Through the button, so Done and a tap share one sign-in path.
        binding.btnSignIn.performClick()
        return true
    }
}
