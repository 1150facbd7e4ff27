package base

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import common.FullscreenWebChromeClient

/**
 * Plays a web page's video full screen: the page's custom view moves into videoLayout while
 * nonVideoLayout (the web views) hides, and back when the page or the user leaves full screen.
 * loadingView is shown while the video loads.
 */
class VideoChromeClient(
    private val loadingView: View,
    private val nonVideoLayout: View,
    private val videoLayout: ViewGroup,
    private val webView: WebView
) : FullscreenWebChromeClient() {

    private var videoView: View? = null
    private var videoCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // One video at a time: a second one is declined at once through its own callback.
        if (videoView != null) {
            callback.onCustomViewHidden()
            return
        }
        videoView = view
        videoCallback = callback
        // INVISIBLE rather than GONE, so the web views keep their size and the page keeps its
        // layout under the video.
        nonVideoLayout.visibility = View.INVISIBLE
        videoLayout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoLayout.visibility = View.VISIBLE
        onToggledFullscreen?.invoke(true)
    }

    override fun onHideCustomView() {
        // When nothing is shown full screen, the call is ignored.
        val view = videoView ?: return
        videoLayout.visibility = View.GONE
        videoLayout.removeView(view)
        nonVideoLayout.visibility = View.VISIBLE
        // The page is told only after the view is detached, then both are forgotten so a new video
        // can go full screen.
        videoCallback?.onCustomViewHidden()
        videoView = null
        videoCallback = null
        // The page takes the focus back from the video it played.
        webView.requestFocus()
        onToggledFullscreen?.invoke(false)
    }

    /**
     * The same view is returned for every load.
     */
    override fun getVideoLoadingProgressView(): View = loadingView
}
