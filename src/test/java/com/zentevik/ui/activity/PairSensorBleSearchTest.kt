/*
 * Walks PairSensorBleSearch through its pager for two DEVICE_TYPE values, using Robolectric's
 * Bluetooth shadows. advertisingSensor puts a named device into the LE scanner's results. connect
 * gives that device's GATT a heart-rate service with a notifiable measurement, then reports the
 * device connected. tap presses a page's step button. Tests check the pager step, the device
 * registered at BackendServer under user-7, the foreground service start, and the sensors rows
 * built from notifications. The no-sensor screen and its result code, a swipe begun on a button,
 * bus events after destroy, and a registration that fails are covered too.
 */
package com.zentevik.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import ble.GattClientHelper
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.ZenteVik
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.database.ImmersionDatabase
import com.zentevik.host.BackendServer
import com.zentevik.utils.BleForegroundService
import common.RxBus
import io.reactivex.subjects.Subject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.BluetoothGattCharacteristicBuilder
import org.robolectric.shadows.BluetoothGattServiceBuilder
import org.robolectric.shadows.ShadowToast
import status.Status

/** Pairing a BLE sensor and a WHOOP, and no sensor found. */
@RunWith(RobolectricTestRunner::class)
class PairSensorBleSearchTest {
    private val phone = PhoneHarness()
    private val backend = BackendServer().pointApp()
    private val adapter = (phone.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    init {
        // A signed-in account on a phone that is online, with location on and its permissions given.
        phone.prefs.edit().putString("PREF_KEY_ACCESS_TOKEN", "access-token").putString("PREF_KEY_USER_ID", "user-7").commit()
        // ZenteVik's own start-up check reaches the backend stand-in.
        phone.restart(null)
        // Waiting here keeps network-dependent steps from starting before ZenteVik reports a
        // connection.
        phone.until { ZenteVik.isNetworkConnected }
        shadowOf(phone.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        val locationManager = phone.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun bleSensorIsFoundRegisteredAndRead() {
        // Bluetooth starts off, so the first tap opens the readiness dialog.
        shadowOf(adapter).setEnabled(false)
        val sensor = advertisingSensor("C8:3A:35:10:22:01", "Polar H10")
        val screen = open("BLE")

        // Bluetooth is off: the readiness dialog asks for it, the system prompt turns it on, Continue goes on
        screen.tap(0)
        val dialog = screen.bleSearchDialog
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<View>(R.id.btn_bluetooth).performClick()
        val prompt = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        shadowOf(adapter).setEnabled(true)
        shadowOf(screen).receiveResult(prompt.intent, android.app.Activity.RESULT_OK, null)
        dialog.requireView().findViewById<View>(R.id.btn_continue).performClick()
        phone.idle()
        // Continue moves the pager to page 1, which shows the account's identifier pid-0001.
        assertEquals(1, screen.step())
        assertEquals("pid-0001", screen.identifierValue)

        // The scan finds the sensor and the app connects; connected, it subscribes and runs the service
        screen.tap(1)
        // connect takes the single GATT the app opened for the device. So by this line the scan
        // must have found the device and the app must have started connecting, or single throws.
        val (gatt, measurement) = connect(sensor)
        phone.until { screen.step() == 2 }
        assertEquals("Polar H10", screen.pageText(2, R.id.step_status))
        // The app must have written ENABLE_NOTIFICATION_VALUE into the measurement's client
        // configuration descriptor.
        assertTrue(measurement.getDescriptor(GattClientHelper.CLIENT_CONFIGURATION).value
            .contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE))
        // Once connected, the app must start BleForegroundService with the action START.
        val service = shadowOf(phone.app).nextStartedService
        assertEquals(BleForegroundService::class.java.name to "START", service.component!!.className to service.action)

        // Registered with the backend under the account's identifier
        screen.tap(2)
        phone.until { screen.step() == 3 }
        // Registration must keep the identifier in PREF_KEY_DEVICE_IDENTIFIER and send the
        // device's address as sensor_serial, with BLE as the type.
        assertEquals("pid-0001", phone.prefs.getString("PREF_KEY_DEVICE_IDENTIFIER", null))
        val stored = backend.devices.getValue("user-7").single()
        assertEquals(listOf("pid-0001", "C8:3A:35:10:22:01", "Polar H10", "BLE"),
            listOf("identifier", "sensor_serial", "sensor", "sensor_type").map { stored.get(it).asString })

        // Heart-rate notifications become Sensor rows and show on the page
        for (bpm in listOf(72, 75)) {
            // Each notification is a zero byte followed by the bpm in one byte. The readings 72
            // and 75 must become two rows for pid-0001, in that order.
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement, byteArrayOf(0, bpm.toByte()))
        }
        phone.until { sensorRows() == listOf("BLE/72/pid-0001", "BLE/75/pid-0001") }
        // Page 3 shows the latest reading, 75.
        assertEquals(screen.getString(R.string.pair_heart_rate, "75"), screen.pageText(3, R.id.step_status))

        // Pages 3 and 4 lead to page 5, and a tap there closes the screen.
        screen.tap(3)
        screen.tap(4)
        phone.until { screen.step() == 5 }
        screen.tap(5)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun whoopGoesThroughItsEightStepsAndIsRegistered() {
        shadowOf(adapter).setEnabled(true)
        val whoop = advertisingSensor("F1:0E:22:33:44:55", "WHOOP 4A0123")
        val screen = open("WHOOP")
        // The header for this type is shown and the BLE header is hidden.
        assertEquals(View.VISIBLE, screen.binding.headerWhoop.root.visibility)
        assertEquals(View.GONE, screen.binding.headerBle.root.visibility)

        // Three taps must reach page 3 with Bluetooth already on.
        for (page in 0..2) screen.tap(page)
        assertEquals(3, screen.step())
        screen.tap(3)
        connect(whoop)
        phone.until { screen.step() == 4 }
        assertEquals("WHOOP 4A0123", screen.pageText(4, R.id.step_status))
        screen.tap(4)
        phone.until { screen.step() == 5 }
        val stored = backend.devices.getValue("user-7").single()
        // For this type, the test checks no sensor_serial.
        assertEquals(listOf("pid-0001", "WHOOP 4A0123", "WHOOP"), listOf("identifier", "sensor", "sensor_type").map { stored.get(it).asString })

        screen.tap(5)
        screen.tap(6)
        phone.until { screen.step() == 7 }
        screen.tap(7)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noSensorFoundOpensBluetoothNotDetectedWhichReturns786() {
        shadowOf(adapter).setEnabled(true)
        val screen = open("BLE")
        screen.tap(0)
        screen.tap(1)
        // With no scan result, 8 seconds of idle time must end the search.
        // BluetoothNotDetectActivity is then started for a result, carrying the device type.
        phone.idleFor(8000)
        val opened = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BluetoothNotDetectActivity::class.java.name, opened.intent.component!!.className)
        assertEquals("BLE", opened.intent.getStringExtra("DEVICE_TYPE"))

        // Bluetooth went off: the screen says what was not found and offers its two answers
        shadowOf(adapter).setEnabled(false)
        // Built from the same intent the search screen sent.
        val notFound = Robolectric.buildActivity(BluetoothNotDetectActivity::class.java, opened.intent).setup()
        val page = notFound.get()
        assertEquals(page.getString(R.string.connect_sensor), page.binding.header.title.text.toString())
        // The step title is the bluetooth_not_found string, filled in with "sensor".
        assertEquals(page.getString(R.string.bluetooth_not_found, "sensor"), page.binding.txtStepTitle.text.toString())
        page.binding.btnAlreadyParingMode.performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(page).nextStartedActivity.action)

        // Back from the settings with Bluetooth on, it returns 786 without auto-connect
        shadowOf(adapter).setEnabled(true)
        // Pausing and resuming stand for coming back from the settings. With Bluetooth now on, the
        // screen must finish with code 786 and autoConnect false.
        notFound.pause().resume()
        assertTrue(page.isFinishing)
        assertEquals(786, shadowOf(page).resultCode)
        assertEquals(false, shadowOf(page).resultIntent.getBooleanExtra("autoConnect", true))

        // The sensor only now in pairing mode: back to the search
        shadowOf(adapter).setEnabled(false)
        // A fresh screen with Bluetooth off again. Its now-in-pairing-mode button must simply
        // finish it.
        val again = Robolectric.buildActivity(BluetoothNotDetectActivity::class.java, opened.intent).setup().get()
        again.binding.btnNowParingMode.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun aSwipeBegunOnAStepButtonDoesNotTurnThePage() {
        val screen = open("BLE")
        val pager = screen.binding.sensorViewPagerBle
        val button = screen.page(0).findViewById<Button>(R.id.step_button)
        // x and y are the button's window position minus the pager's, plus 20, so the touch lands
        // 20 px inside the button in the pager's coordinates. For example, a button at (40, 300)
        // and a pager at (0, 100) give (60, 220).
        val (x, y) = IntArray(2).also(button::getLocationInWindow).zip(IntArray(2).also(pager::getLocationInWindow)) { b, p -> b - p + 20f }
        var time = 0L
        // Each event moves the event time on by 10 ms, so the moves form one steady drag.
        val touch = { action: Int, dx: Float -> pager.dispatchTouchEvent(MotionEvent.obtain(0, time++ * 10, action, x + dx, y, 0)) }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Ten moves drag left to −200 px. Afterwards the pager must be neither turned nor
        // scrolled.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, -20f * step)
        touch(MotionEvent.ACTION_UP, -200f)
        phone.idle()
        assertEquals(0 to 0, screen.step() to pager.scrollX)
    }

    @Test
    fun busEventsMoveTheOpenScreenOnlyNotAClosedOne() {
        // Destroyed before the bus event. It must stay on page 0 while the open screen moves to
        // page 1.
        val closed = Robolectric.buildActivity(PairSensorBleSearch::class.java, Intent(phone.app, PairSensorBleSearch::class.java)
            .putExtra("DEVICE_TYPE", "BLE")).setup().pause().stop().destroy().get()
        val screen = open("BLE")
        // PREF_KEY_DEEPLINK_DEVICE is set to BLE before the event, for the open screen of that
        // type.
        phone.prefs.edit().putString("PREF_KEY_DEEPLINK_DEVICE", "BLE").commit()
        @Suppress("UNCHECKED_CAST")
        (RxBus.listen() as Subject<Any>).onNext(Unit)
        assertEquals(0 to 1, closed.step() to screen.step())
    }

    @Test
    fun aRegistrationThatCannotReachTheBackendEndsInAnError() {
        phone.prefs.edit().putString("PREF_KEY_DEVICE_IDENTIFIER", "pid-0001").commit()
        val screen = open("WHOOP")
        // Closed after the screen opens, so only the registration below fails to reach the server.
        backend.close()
        // The request is passed straight to connectDevice. The view model's result must turn
        // ERROR, and its message must show as the latest toast.
        screen.connectDevice(AddDeviceRequest(sensor = "WHOOP 4A0123", sensorType = "WHOOP"), true, null)
        phone.until { screen.bleViewModel.addDeviceResult.value?.status == Status.ERROR }
        assertEquals(screen.bleViewModel.addDeviceResult.value!!.message, ShadowToast.getTextOfLatestToast())
    }

    private fun open(type: String): PairSensorBleSearch = Robolectric.buildActivity(
        PairSensorBleSearch::class.java, Intent(phone.app, PairSensorBleSearch::class.java).putExtra("DEVICE_TYPE", type)
    ).setup().get()

    /** A heart-rate sensor in range, advertising the heart-rate service and its name. */
    private fun advertisingSensor(address: String, name: String): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        // The name entry's length byte is the name's length plus one for its type byte, so a
        // 9-character name gives 10.
        val advertisement = byteArrayOf(3, 0x03, 0x0D, 0x18, (name.length + 1).toByte(), 0x09) + name.toByteArray()
        // -60 is the signal strength and 0L the timestamp. The scanner shadow hands this result to
        // the app's scan.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, 0L))
        return device
    }

    /** The sensor accepts the app's connection and offers its heart-rate measurement. */
    private fun connect(device: BluetoothDevice): Pair<BluetoothGatt, BluetoothGattCharacteristic> {
        val gatt = shadowOf(device).bluetoothGatts.single()
        val measurement = BluetoothGattCharacteristicBuilder.newBuilder().setUuid(GattClientHelper.HEART_RATE_MEASUREMENT)
            .setProperties(BluetoothGattCharacteristic.PROPERTY_NOTIFY).build()
        // The descriptor is writable, so the app can turn notifications on through it, which the
        // first test checks.
        measurement.addDescriptor(BluetoothGattDescriptor(GattClientHelper.CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattServiceBuilder.newBuilder().setUuid(GattClientHelper.HEART_RATE_SERVICE)
            .setServiceType(BluetoothGattService.SERVICE_TYPE_PRIMARY).build()
        service.addCharacteristic(measurement)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(measurement)
        // Reporting the connection is what lets the app discover the service and subscribe.
        // Everything must be added before this line.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return gatt to measurement
    }

    private fun PairSensorBleSearch.step() = binding.sensorViewPagerBle.currentItem

    private fun PairSensorBleSearch.page(index: Int) = sensorPager.getItem(index).requireView()

    private fun PairSensorBleSearch.pageText(index: Int, id: Int) = page(index).findViewById<android.widget.TextView>(id).text.toString()

    private fun PairSensorBleSearch.tap(index: Int) {
        page(index).findViewById<Button>(R.id.step_button).performClick()
        phone.idle()
    }

    /**
     * Only the rows for pid-0001, in id order, rendered as type/rate/identifier.
     */
    private fun sensorRows(): List<String> =
        ImmersionDatabase.getDatabase(phone.app).openHelper.readableDatabase
            .query("SELECT device_type, heart_rate, identifier FROM sensors WHERE identifier = 'pid-0001' ORDER BY id").use { c ->
                generateSequence { if (c.moveToNext()) "${c.getString(0)}/${c.getInt(1)}/${c.getString(2)}" else null }.toList()
            }
}
