package viewmodel

import androidx.lifecycle.ViewModel

/**
 * What the web experience screen shows: the page it opened on and its toolbar title. Kept here so
 * they outlive a rotation.
 */
class WebViewVM : ViewModel() {
    /**
     * Both start empty, so a new ViewModel has no page or title yet.
     */
    var url: String = ""
    var toolbarName: String = ""
}
