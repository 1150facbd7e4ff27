package fb

import android.app.Activity
import android.view.View

/**
 * Click handler of a screen's button; the selector says which button it is.
 */
class ClickListener(private val activity: Activity, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (selector) {
            // BluetoothNotDetectActivity: the sensor is only now in pairing mode, so back to the search
            5 -> @Suppress("DEPRECATION") activity.onBackPressed()
        }
    }
}
