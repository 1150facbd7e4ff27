package base

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.zentevik.R
import com.zentevik.ui.activity.WebViewActivity
import common.AppSession
import databinding.WebViewBinding

/**
 * Shows each finger-pulse rate on the overlay that asks for the fingertip, while it is up over the
 * experience (not over its survey).
 */
class FingerPulseObserver(
    private val activity: WebViewActivity,
    private val binding: WebViewBinding
) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Skipped while finger-pulse is off, while the web view is hidden, or while the screen is
        // closing.
        if (AppSession.fingerPulseActive.value != true || !binding.webView.isVisible || activity.isFinishing) return
        // Each reading redraws the overlay with the new rate, as text and image with no spinner.
        AppSession.overlay.show(
            context = activity,
            showText = true,
            showLoading = false,
            imageVisible = true,
            imageRes = R.drawable.monophy,
            message = activity.getString(R.string.finger_pulse_rate, value)
        )
    }
}
