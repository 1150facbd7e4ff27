/*
 * Turns a found sensor into heart-rate readings. The constructor makes the scanner's onDeviceFound
 * open a GATT connection. On connect, services are discovered and measurement notifications are
 * switched on, and each notification is parsed in onReading, stored and posted. GATT callbacks
 * arrive off the main thread, so LiveData updates and service actions are posted to main. The
 * helper must exist before the scan finds a sensor, or the found device is never connected.
 */
package ble

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.zentevik.database.model.Sensor
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.ui.activity.PairSensorBleSearch
import com.zentevik.ui.viewmodel.BleViewModel
import com.zentevik.utils.AppUtil
import common.ServiceAction
import java.util.UUID

/**
 * Connects to the sensor the screen's scan finds and follows its heart rate: it subscribes to the
 * heart-rate measurement, stores each reading as a Sensor row, runs BleForegroundService while
 * connected and leaves the connection in BleViewModel.bluetoothGatt.
 */
@SuppressLint("MissingPermission")
class GattClientHelper(
    private val application: Application,
    private val sensorViewModel: SensorViewModel,
    private val search: PairSensorBleSearch,
) {
    /** A reading; count is the heart rate in beats per minute. */
    data class HeartRate(val count: String)

    /**
     * Holds the latest reading for observers; it is only set on the main thread, from onReading.
     */
    val deviceLiveData = MutableLiveData<HeartRate>()

    /** The sensor, once connected. */
    val connectionLiveData = MutableLiveData<BluetoothDevice>()
    private val main = Handler(Looper.getMainLooper())
    private val prefs = search.getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Connecting and disconnecting are the only states handled; any other state is
            // ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BleViewModel.bluetoothGatt = gatt
                prefs.edit().putBoolean("PREF_KEY_HR_DEVICE_CONNECTION", true).apply()
                // Services must be discovered before notifications can be enabled; the result
                // arrives in onServicesDiscovered.
                gatt.discoverServices()
                main.post {
                    connectionLiveData.value = gatt.device
                    search.sendServiceAction(ServiceAction.START)
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                main.post { search.sendServiceAction(ServiceAction.STOP) }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // A device without the heart-rate service or measurement stays connected but gives no
            // readings.
            val measurement = gatt.getService(HEART_RATE_SERVICE)?.getCharacteristic(HEART_RATE_MEASUREMENT) ?: return
            // Enabling notification locally is not enough; writing the descriptor's enable value
            // tells the sensor to send them.
            gatt.setCharacteristicNotification(measurement, true)
            measurement.getDescriptor(CLIENT_CONFIGURATION)?.let {
                @Suppress("DEPRECATION")
                it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                @Suppress("DEPRECATION")
                gatt.writeDescriptor(it)
            }
        }

        /**
         * Android 13 and later call this overload with the value, and earlier versions call the
         * deprecated one below, so both feed onReading.
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) =
            onReading(characteristic, value)

        @Deprecated("Before Android 13")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            onReading(characteristic, characteristic.value)
    }

    init {
        search.bleScanner.onDeviceFound = { it.connectGatt(application, false, callback) }
    }

    /** Heart Rate Measurement: flags, then the rate as one byte, or two (little endian) when flag bit 0 is set. */
    private fun onReading(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // With fewer than two bytes there is no rate to read.
        if (characteristic.uuid != HEART_RATE_MEASUREMENT || value.size < 2) return
        val wide = value[0].toInt() and 1 == 1 && value.size >= 3
        // Masking with 0xFF reads each byte as unsigned. Flags 0x00 then 0xB4 gives 180, and flags
        // 0x01 then 0x2C 0x01 gives 0x012C, which is 300. If bit 0 is set but only two bytes came,
        // the rate is read from one byte.
        val bpm = (value[1].toInt() and 0xFF) or (if (wide) (value[2].toInt() and 0xFF) shl 8 else 0)
        main.post {
            // The stored device identifier comes first; if it is absent or empty, the screen's
            // identifierValue is used.
            val identifier = prefs.getString("PREF_KEY_DEVICE_IDENTIFIER", null).orEmpty().ifEmpty { search.identifierValue }
            // The time is stored in whole seconds since the epoch.
            sensorViewModel.insert(Sensor(search.deviceType, System.currentTimeMillis() / 1000, bpm, "", identifier))
            deviceLiveData.value = HeartRate(bpm.toString())
        }
    }

    companion object {
        val HEART_RATE_SERVICE: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
        val HEART_RATE_MEASUREMENT: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
