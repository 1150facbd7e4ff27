package activities

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * Bluetooth is off when the screen turns it on (location being on), with the Bluetooth permissions
 * held: asks the system to turn it on; the readiness dialog's row is ticked when it is.
 */
class BluetoothEnableAction(private val watch: PairGoogleWatch) : () -> Unit {
    override fun invoke() {
        // Same request as the dialog's row; the outcome arrives through enableBluetoothLauncher,
        // not from this call.
        watch.enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }
}
