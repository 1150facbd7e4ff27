package activities

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * The readiness dialog's Bluetooth row, with the Bluetooth permissions held: asks the system to
 * turn Bluetooth on; the row is ticked when it is.
 */
class BluetoothDialogAction(private val watch: PairGoogleWatch) : () -> Unit {
    override fun invoke() {
        // The user decides in a system dialog; the outcome arrives through
        // enableBluetoothLauncher, not from this call.
        watch.enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }
}
