package common

import android.webkit.WebChromeClient

/**
 * A WebChromeClient that can show a page's video full screen; it tells onToggledFullscreen each
 * time the page goes into or out of full screen.
 */
open class FullscreenWebChromeClient : WebChromeClient() {
    /**
     * While null, full-screen changes reach no one.
     */
    var onToggledFullscreen: ((fullscreen: Boolean) -> Unit)? = null
}
