package base

import android.view.View
import databinding.WebViewBinding

/**
 * Gives a full-screen video the whole web experience screen: the toolbar and pull-to-refresh are
 * off while it plays and come back after.
 */
class FullscreenToggleListener(private val binding: WebViewBinding) : (Boolean) -> Unit {
    override fun invoke(fullscreen: Boolean) {
        binding.toolbarBinding.root.visibility = if (fullscreen) View.GONE else View.VISIBLE
        // Otherwise a pull during full-screen playback would reload the page under the video.
        binding.refreshWebView.isEnabled = !fullscreen
    }
}
