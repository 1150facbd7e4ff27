package common

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * What lives as long as the signed-in session across screens: the loading dialog shown while a
 * request runs. A reset, a sign-out or a failed request takes it away.
 */
class AppSession {
    private var loader: Dialog? = null

    fun reset() {
        loader?.takeIf { it.isShowing }?.dismiss()
        loader = null
    }

    companion object {
        val current = AppSession()

        fun showLoader(activity: Activity) {
            current.reset()
            current.loader = Dialog(activity).apply {
                setCancelable(false)
                setContentView(ProgressBar(activity))
                show()
            }
        }

        fun hideLoader() = current.reset()

        fun handleApiFailure() = hideLoader()
    }

    object Events {
        fun onError() = hideLoader()
    }
}
