package mb

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zentevik.ui.activity.ForgotPasswordActivity
import eb.ForgotPasswordBinding

/**
 * The keyboard's Done on the e-mail sends the reset code, as the send button does.
 */
class EditorActionListener(
    private val binding: ForgotPasswordBinding,
    private val activity: ForgotPasswordActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, so the keyboard's own handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        // Going through the button keeps one path for sending, with whatever its click checks.
        binding.btnForgotPassword.performClick()
        return true
    }
}
