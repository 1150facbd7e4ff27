package mb

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zentevik.ui.activity.ForgotPasswordActivity

/**
 * While an e-mail message shows on the forgot-password screen, checks the e-mail again as it is
 * typed, so the message goes once it is right.
 */
class ForgotEmailTextWatcher(private val activity: ForgotPasswordActivity) : TextWatcher {
    /**
     * Not needed; the check runs after each edit.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {
        // A half-typed address is not flagged unless a check has already shown the message; then
        // the message goes once it is right.
        if (activity.binding.forgotEmailValidation.visibility == View.VISIBLE) activity.checkEmailField()
    }
}
