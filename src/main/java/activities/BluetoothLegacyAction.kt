package activities

import android.annotation.SuppressLint
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * The readiness dialog's Bluetooth row before Android 12, with BLUETOOTH and BLUETOOTH_ADMIN held:
 * the app may turn the adapter on itself, and ticks the row when it does.
 */
class BluetoothLegacyAction(private val watch: PairGoogleWatch) : () -> Unit {
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    override fun invoke() {
        // enable() only starts turning the adapter on; false means it was refused, and the row is
        // left unticked.
        if (watch.bluetoothChecker.bluetoothAdapter?.enable() == true) {
            watch.locationDialog.setBluetoothStatus(true)
        }
    }
}
