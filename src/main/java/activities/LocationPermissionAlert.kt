package activities

import alerts.AlertSpec
import android.Manifest
import androidx.core.app.ActivityCompat
import com.zentevik.R
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * Why location is needed, before Bluetooth is turned on; OK asks for it (request code 2, which
 * goes on to turn on Bluetooth).
 */
class LocationPermissionAlert(private val watch: PairGoogleWatch) : (AlertSpec) -> Unit {
    /**
     * No onCancel is set, so OK is the only button.
     */
    override fun invoke(alert: AlertSpec) {
        alert.title = watch.getString(R.string.location_permission)
        alert.message = watch.getString(R.string.please_grant_location_permission)
        // Request code 2 routes the result to turning on Bluetooth, unlike 4 from the readiness
        // dialog.
        alert.onOk = {
            ActivityCompat.requestPermissions(watch, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 2)
        }
    }
}
