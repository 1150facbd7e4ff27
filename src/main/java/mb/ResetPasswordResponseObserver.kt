/*
 * Shows the outcome of a reset-code request on ForgotPasswordActivity, but only while a request is
 * pending.
 */
package mb

import androidx.lifecycle.Observer
import com.zentevik.ui.activity.ForgotPasswordActivity
import com.zentevik.ui.activity.ForgotPasswordActivity.Companion.showResult
import com.zentevik.ui.viewmodel.ResetPasswordResponse

/**
 * Shows whether the reset code the user asked for was sent.
 */
class ResetPasswordResponseObserver(private val activity: ForgotPasswordActivity) : Observer<ResetPasswordResponse> {
    override fun onChanged(value: ResetPasswordResponse) {
        // Answers with no pending request are skipped, such as a value LiveData hands to a newly
        // attached observer; clearing the flag first lets each request show one result.
        if (!activity.isResetRequested) return
        activity.isResetRequested = false
        activity.showResult(value.resultBoolean, value.resultString)
    }
}
