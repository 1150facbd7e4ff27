package activities

import alerts.alertDialog
import com.zentevik.R
import com.zentevik.ui.activity.PairGoogleWatch
import common.AppSession

/**
 * Ends a pairing attempt with the dialog for its error: 1 the watch app did not answer, 2 the app
 * is not on the watch, 3 the app is not open, 4 no heart-rate permission on the watch, 5 no watch
 * connected. The pairing page stays for another try.
 */
class ErrorDialogRunnable(private val watch: PairGoogleWatch, private val errorType: Int) : Runnable {
    override fun run() {
        // A finishing screen gets no dialog.
        if (watch.isFinishing) return
        // The attempt is over, so its timeout timer must not report a second error.
        watch.timeoutTimer?.cancel()
        watch.timeoutTimer = null
        AppSession.hideLoader()
        // Any other code, 5 included, means no watch connected.
        val message = when (errorType) {
            1 -> R.string.app_not_connected
            2 -> R.string.wear_instruction_3
            3 -> R.string.make_sure_we_app_isOpen
            4 -> R.string.sensor_permission
            else -> R.string.wear_device_nor_available
        }
        watch.alertDialog {
            title = watch.getString(R.string.wear_not_paired)
            this.message = watch.getString(message)
        }
    }
}
