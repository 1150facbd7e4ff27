/*
 * Pairs a watch from PairGoogleWatch over WearableHost. WearableHost records the messages sent to
 * the watch in sent, passes watch messages to the app through deliver, and holds the peer's
 * capabilities and the capability listeners. The init block stores an access token and user id,
 * restarts the app until it reports a network, and grants Bluetooth LE with its scan and connect
 * permissions. ready adds location permission, location, GPS and Bluetooth. Tests tap each pager
 * page's step button and answer as the watch through fromWatch. They check the pager step, the
 * pairing flags, the device stored at BackendServer and the rows in the sensors table.
 */
package com.zentevik.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zentevik.BuildConfig
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.ZenteVik
import com.zentevik.database.ImmersionDatabase
import com.zentevik.host.BackendServer
import com.zentevik.host.WearableHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.math.abs

/** Pairing a Wear OS watch from the phone, over the data-layer stand-in. */
@RunWith(RobolectricTestRunner::class)
class PairGoogleWatchTest {
    private val phone = PhoneHarness()
    private val backend = BackendServer().pointApp()
    private val adapter = (phone.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val locationManager = phone.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        // A signed-in account on an online phone with Bluetooth LE, its Bluetooth permissions given.
        phone.prefs.edit().putString("PREF_KEY_ACCESS_TOKEN", "access-token").putString("PREF_KEY_USER_ID", "user-8").commit()
        // ZenteVik's own start-up check reaches the backend stand-in.
        phone.restart(null)
        // Waiting here keeps the tests' network-dependent steps from starting before ZenteVik
        // reports a connection.
        phone.until { ZenteVik.isNetworkConnected }
        shadowOf(phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(phone.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun stop() = backend.close()

    /**
     * Turns on what the readiness test starts without: the fine location permission, location with
     * GPS, and the Bluetooth adapter.
     */
    private fun ready() {
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(adapter).setEnabled(true)
    }

    @Test
    fun openingFindsTheWatchAndTellsItThePhoneAppIsOpen() {
        ready()
        val screen = open()
        // WearableHost reports its peer as node peer-node, named Peer device.
        phone.until { screen.isWearDeviceAvailable && screen.isDeviceFound }
        assertEquals("peer-node" to "Peer device", screen.deviceAddress to screen.deviceName)
        // Three messages are awaited: the two IS_OPEN_PHONE_IMMERSION "yes" messages and the
        // permission pre-check.
        val sent = WearableHost.awaitSent(3)
        // One "yes" is the app coming to the front (ZenteVik), the other the pairing screen's.
        assertEquals(2, sent.count { it == WearableHost.Message("peer-node", BuildConfig.IS_OPEN_PHONE_IMMERSION, "yes") })
        assertTrue(WearableHost.Message("peer-node", BuildConfig.PRE_CHECK_PERMISSION_GRANTED, "isGranted") in sent)
    }

    @Test
    fun pairingAsksTheWatchRegistersTheDeviceAndTimesOutWithoutAnAnswer() {
        ready()
        val screen = open()
        // The pages are tapped only once deviceIdentifier is non-empty. Tapping pages 0–3 leads to
        // page 4, which shows the found watch's name.
        phone.until { screen.isDeviceFound && screen.deviceIdentifier.isNotEmpty() }
        for (page in 0..3) screen.tap(page)
        assertEquals("Peer device", screen.pageText(4, R.id.step_status))

        // The watch never answers: after the attempt's time the error dialog says so.
        WearableHost.sent.clear()
        // Tapping page 4 sends two checks: APP_AVAILABLE "Check" and CHECK_PERMISSION_GRANTED
        // "isGranted". Their order is not asserted, so they are compared as a set.
        screen.tap(4)
        phone.until { WearableHost.sent.size >= 2 }
        assertEquals(
            setOf(BuildConfig.APP_AVAILABLE to "Check", BuildConfig.CHECK_PERMISSION_GRANTED to "isGranted"),
            WearableHost.sent.map { it.path to it.text }.toSet()
        )
        // 26 seconds of idle time must be enough for the unanswered attempt to end. The error
        // dialog then shows app_not_connected, and the pager stays on page 4.
        phone.idleFor(26_000)
        assertEquals(screen.getString(R.string.app_not_connected), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(4, screen.step())

        // Again, and the watch app answers that it is open and may read the heart rate.
        ok()
        WearableHost.sent.clear()
        screen.tap(4)
        phone.until { WearableHost.sent.size >= 2 }
        // Both answers are needed: only after APP_AVAILABLE "Yes" and CHECK_PERMISSION_GRANTED
        // "Yes" does the pager move to page 5 and isPaired become true.
        fromWatch(BuildConfig.APP_AVAILABLE, "Yes")
        fromWatch(BuildConfig.CHECK_PERMISSION_GRANTED, "Yes")
        phone.until { screen.step() == 5 }
        assertTrue(screen.isPaired)
        // awaitSent(5) covers everything sent since the clear, and PAIRED_STATUS "Yes" must be
        // among those messages.
        assertTrue(WearableHost.Message("peer-node", BuildConfig.PAIRED_STATUS, "Yes") in WearableHost.awaitSent(5))
        // The device is stored under user-8, the id that init put into preferences. Its identifier
        // pid-0001 is also shown on page 5.
        val stored = backend.devices.getValue("user-8").single()
        assertEquals(listOf("pid-0001", "peer-node", "Peer device", "WE"),
            listOf("identifier", "sensor_serial", "sensor", "sensor_type").map { stored.get(it).asString })
        assertEquals("pid-0001", screen.pageText(5, R.id.step_status))
    }

    @Test
    fun anAttemptWaitsForItsOwnPermissionAnswer() {
        ready()
        val screen = open()
        phone.until { screen.isDeviceFound && screen.deviceIdentifier.isNotEmpty() }
        // A "Yes" to the earlier pre-check arrives before this attempt starts. The attempt must
        // not take it as its own answer, and must act on the "No" that follows its APP_AVAILABLE
        // instead.
        fromWatch(BuildConfig.PRE_CHECK_PERMISSION_GRANTED, "Yes")
        for (page in 0..4) screen.tap(page)
        phone.until { WearableHost.sent.any { it.path == BuildConfig.APP_AVAILABLE } }
        fromWatch(BuildConfig.APP_AVAILABLE, "Yes")
        fromWatch(BuildConfig.CHECK_PERMISSION_GRANTED, "No")
        assertFalse(screen.isPaired)
        assertEquals(screen.getString(R.string.sensor_permission), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(WearableHost.sent.any { it.path == BuildConfig.PAIRED_STATUS })
    }

    @Test
    fun pairingWithoutTheWatchAppSaysToInstallIt() {
        // With no peer capabilities, the attempt must end in the wear_instruction_3 dialog rather
        // than in pairing.
        WearableHost.peerCapabilities.clear()
        ready()
        val screen = open()
        phone.until { screen.isWearDeviceAvailable && screen.deviceIdentifier.isNotEmpty() }
        for (page in 0..4) screen.tap(page)
        val install = screen.getString(R.string.wear_instruction_3)
        // The dialog appears only after the attempt's messages are handled, so the check waits for
        // it.
        phone.until { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == install }
    }

    @Test
    fun readinessDialogShowsUntilLocationAndBluetoothAreOn() {
        // Bluetooth, location and GPS all start off, so the readiness dialog opens with Continue
        // disabled.
        shadowOf(adapter).setEnabled(false)
        shadowOf(locationManager).setLocationEnabled(false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val screen = open()
        val dialog = screen.locationDialog
        assertTrue(dialog.isAdded)
        val row = { id: Int -> dialog.requireView().findViewById<Button>(id) }
        assertFalse(row(R.id.btn_continue).isEnabled)

        // Location: the app explains, asks for the permission, then finds location switched off.
        row(R.id.btn_location).performClick()
        // Accepts the app's explanation dialog. Only then is the location permission requested.
        ok()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The test grants the permission itself and hands the result to the screen. Location is
        // still off, so the GPS dialog follows.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(screen.getString(R.string.disable_gps_dialog), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A second tap, now with location and GPS on, marks the row as ready.
        row(R.id.btn_location).performClick()
        assertEquals(screen.getString(R.string.readiness_ready), row(R.id.btn_location).text.toString())

        // Bluetooth: the system prompt turns it on.
        row(R.id.btn_bluetooth).performClick()
        // The Bluetooth row starts ACTION_REQUEST_ENABLE for a result. The test turns the adapter
        // on and returns RESULT_OK, and Continue then becomes enabled.
        val prompt = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        shadowOf(adapter).setEnabled(true)
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        assertTrue(row(R.id.btn_continue).isEnabled)

        row(R.id.btn_continue).performClick()
        // 600 ms of idle time must be enough for the dialog to be removed after Continue.
        phone.idleFor(600)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun watchMessagesReachTheWatchManager() {
        // With no peer capabilities, isDeviceFound stays false until the watch announces itself on
        // APP_INSTALLED.
        WearableHost.peerCapabilities.clear()
        ready()
        val screen = open()
        phone.until { screen.isWearDeviceAvailable }
        assertFalse(screen.isDeviceFound)
        // The opening messages are awaited and cleared, so the single reply below can be compared
        // exactly.
        WearableHost.awaitSent(3)
        WearableHost.sent.clear()

        // What the watch app sends (com.zentevik.activity.WearActivity): "available" on
        // /app_installed when it comes to the front, "openImmersion" on /is_open_phone_immersion to
        // ask whether this app is open, "<bpm>::<watch name>::<ANDROID_ID>" on /command_path.
        fromWatch(BuildConfig.APP_INSTALLED, "available")
        assertTrue(screen.isDeviceFound)
        fromWatch(BuildConfig.IS_OPEN_PHONE_IMMERSION, "openImmersion")
        assertEquals(listOf(WearableHost.Message("peer-node", BuildConfig.IS_OPEN_PHONE_IMMERSION, "yes")), WearableHost.awaitSent(1))
        fromWatch(BuildConfig.COMMAND_PATH, "72::Pixel Watch::watch-0001")
        // The command text is split on "::". Bpm 72 and identifier watch-0001 land in one row of
        // type WE, and the watch name is not stored in these columns.
        phone.until { sensorRows() == listOf("WE/72/watch-0001") }
        // epoch_time is in seconds and must be within 2 s of now, so the row is stamped when the
        // message arrives.
        val time = ImmersionDatabase.getDatabase(phone.app).openHelper.readableDatabase
            .query("SELECT epoch_time FROM sensors").use { it.moveToFirst(); it.getLong(0) }
        assertTrue(abs(System.currentTimeMillis() / 1000 - time) <= 2)
    }

    @Test
    fun aSignedOutUserOpensTheScreen() {
        phone.prefs.edit().remove("PREF_KEY_ACCESS_TOKEN").commit()
        // Without an access token, opening the screen must leave deviceIdentifier empty.
        assertEquals("", open().deviceIdentifier)
    }

    @Test
    fun theScreenKeepsOneCapabilityListenerWhileResumedAndNoneOnceClosed() {
        val controller = Robolectric.buildActivity(PairGoogleWatch::class.java).setup()
        controller.pause().resume().pause().resume()
        // Two pause/resume cycles must leave exactly one listener, so each pause has to remove
        // what the resume before it added.
        assertEquals(1, WearableHost.capabilityListeners.size)
        controller.pause().stop().destroy()
        assertEquals(0, WearableHost.capabilityListeners.size)
        // The view model lives on past a rotation; its deep-link data must not hold the old screen.
        assertFalse(controller.get().cognitoViewModel.deepLinkLiveData.hasObservers())
    }

    private fun ok() {
        // Presses the positive button of the latest alert dialog. It throws if no dialog has been
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        phone.idle()
    }

    /**
     * deliver hands the text to the app on the given path as a message from peer-node's side. idle
     * then runs the work the message starts.
     */
    private fun fromWatch(path: String, text: String) {
        WearableHost.deliver(phone.app, path, text)
        phone.idle()
    }

    private fun open(): PairGoogleWatch = Robolectric.buildActivity(PairGoogleWatch::class.java).setup().get()

    private fun PairGoogleWatch.step() = binding.sensorViewPagerGoogleWatch.currentItem

    private fun PairGoogleWatch.page(index: Int): View = sensorPager.getItem(index).requireView()

    private fun PairGoogleWatch.pageText(index: Int, id: Int) = page(index).findViewById<TextView>(id).text.toString()

    private fun PairGoogleWatch.tap(index: Int) {
        page(index).findViewById<Button>(R.id.step_button).performClick()
        phone.idle()
    }

    /**
     * Each row is rendered as device_type/heart_rate/identifier in id order, for example
     * WE/72/watch-0001.
     */
    private fun sensorRows(): List<String> =
        ImmersionDatabase.getDatabase(phone.app).openHelper.readableDatabase
            .query("SELECT device_type, heart_rate, identifier FROM sensors ORDER BY id").use { c ->
                generateSequence { if (c.moveToNext()) "${c.getString(0)}/${c.getInt(1)}/${c.getString(2)}" else null }.toList()
            }
}
