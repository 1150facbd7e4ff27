/*
 * Turns the Bluetooth adapter's state into a stream of ON, OFF and TURNING. The first call to
 * statusUpdates builds the subject: it seeds it from the adapter's current state and registers a
 * receiver for state-change broadcasts on the app context. After that, each broadcast pushes the
 * mapped state.
 */
package common

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zentevik.ZenteVik
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import status.BluetoothState

/**
 * Follows the Bluetooth adapter's state for the whole app; a new subscriber gets the current state
 * first, then every change.
 */
object BleStatusManager {
    /**
     * Kotlin's lazy is synchronized by default, so the receiver is registered only once, even when
     * two threads ask at the same moment.
     */
    private val states: BehaviorSubject<BluetoothState> by lazy {
        val context = ZenteVik.appContext
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // With no Bluetooth service or no adapter, the first value is OFF.
        val subject = BehaviorSubject.createDefault(bluetoothState(adapter?.state ?: BluetoothAdapter.STATE_OFF))
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                subject.onNext(bluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)))
            }
        }, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        subject
    }

    /**
     * TURNING_ON, TURNING_OFF and any other value all map to TURNING.
     */
    private fun bluetoothState(adapterState: Int) = when (adapterState) {
        BluetoothAdapter.STATE_ON -> BluetoothState.ON
        BluetoothAdapter.STATE_OFF -> BluetoothState.OFF
        else -> BluetoothState.TURNING
    }

    fun statusUpdates(): Observable<BluetoothState> = states
}
