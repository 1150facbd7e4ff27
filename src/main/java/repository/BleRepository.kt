package repository

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import common.BluetoothStateChecker

/**
 * The Bluetooth devices this phone already knows: those bonded to its adapter, once the app may
 * use Bluetooth.
 */
class BleRepository(private val context: Context) {
    /**
     * isScanAllowed gates the bonded-devices read. No Bluetooth service, no adapter or no
     * permission all give an empty set, never null.
     */
    @SuppressLint("MissingPermission")
    fun getBleDevices(): Set<BluetoothDevice> =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            ?.takeIf { BluetoothStateChecker.isScanAllowed(context) }?.bondedDevices.orEmpty()
}
