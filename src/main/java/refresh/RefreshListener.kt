package refresh

import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentevik.ui.activity.WebViewActivity
import databinding.WebViewBinding

/**
 * Pull to refresh on the web experience: reloads the page the user sees (the survey once it has
 * replaced the experience). The experience's spinner stops when its page has finished loading.
 */
class RefreshListener(
    private val activity: WebViewActivity,
    private val binding: WebViewBinding
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // A finishing screen only stops the spinner and reloads nothing.
        if (activity.isFinishing) {
            binding.refreshWebView.isRefreshing = false
            return
        }
        if (binding.webView1.isVisible) {
            // The survey's client reports no page loads, so its spinner stops at once.
            binding.webView1.reload()
            binding.refreshWebView.isRefreshing = false
        } else {
            // The spinner keeps going until the experience's page reports it has finished loading.
            binding.webView.reload()
        }
    }
}
