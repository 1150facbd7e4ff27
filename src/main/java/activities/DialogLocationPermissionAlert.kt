package activities

import alerts.AlertSpec
import android.Manifest
import androidx.core.app.ActivityCompat
import com.zentevik.R
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * Why location is needed, from the readiness dialog's location row; OK asks for it (request code
 * 4, which goes on to check that location is switched on).
 */
class DialogLocationPermissionAlert(private val watch: PairGoogleWatch) : (AlertSpec) -> Unit {
    override fun invoke(alert: AlertSpec) {
        alert.title = watch.getString(R.string.location_permission)
        alert.message = watch.getString(R.string.please_grant_location_permission)
        // Request code 4 lets the permission result be told apart from code 2, which turns on
        // Bluetooth instead.
        alert.onOk = {
            ActivityCompat.requestPermissions(watch, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 4)
        }
        // Setting onCancel adds a Cancel button that only closes the alert.
        alert.onCancel = {}
    }
}
