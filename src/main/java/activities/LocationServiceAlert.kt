/*
 * Fills an AlertSpec for alertDialog, whose OK button runs onOk and then closes the alert.
 */
package activities

import alerts.AlertSpec
import android.content.Intent
import android.provider.Settings
import com.zentevik.R
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * Location is switched off; OK opens the system's location settings.
 */
class LocationServiceAlert(private val watch: PairGoogleWatch) : (AlertSpec) -> Unit {
    override fun invoke(alert: AlertSpec) {
        alert.title = watch.getString(R.string.enable_gps)
        alert.message = watch.getString(R.string.disable_gps_dialog)
        alert.onOk = { watch.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        // An empty onCancel still gives the alert a Cancel button, and that button only closes it.
        alert.onCancel = {}
    }
}
