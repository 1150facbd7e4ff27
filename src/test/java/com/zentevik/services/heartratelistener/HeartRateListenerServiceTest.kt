/*
 * Tests HeartRateListenerService as WearActivity drives it through COMMAND_PATH messages from the
 * phone. The tests cover the permission request, registering and releasing the sensor listener,
 * the wake lock, and teardown through onDestroy. They also check the spacing and format of the
 * readings sent back to the phone, and the foreground notification with its channel, ongoing
 * activity and Stop action. Each test pairs the watch first where the command needs it. Sensor
 * state is checked through whether the service is a listener on the harness's sensor manager.
 */
package com.zentevik.services.heartratelistener

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.wear.ongoing.OngoingActivity
import com.zentevik.BuildConfig
import com.zentevik.R
import com.zentevik.WatchHarness
import com.zentevik.host.WearableHost
import com.zentevik.services.dsl.notification.model.NOTIFICATION_ID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class HeartRateListenerServiceTest {
    private fun WatchHarness.shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * True only while the harness's service is registered as a sensor listener.
     */
    private fun WatchHarness.sensorOn() = shadowOf(sensorManager).hasListener(service)

    @Test
    fun startWithoutPermissionAsksForIt() {
        // With BODY_SENSORS denied, start requests the permission, leaves the sensor off and keeps
        // the waiting panel.
        val watch = WatchHarness(grantBodySensors = false).start()
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "Yes")
        watch.fromPhone(BuildConfig.COMMAND_PATH, "start")

        assertTrue(Manifest.permission.BODY_SENSORS in shadowOf(watch.activity).lastRequestedPermission.requestedPermissions)
        assertFalse(watch.sensorOn())
        assertTrue(watch.shown(R.id.lnr_waiting_app))
    }

    @Test
    fun startRunsStopAndCloseAllRelease() {
        val watch = WatchHarness().start()
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "Yes")

        // "Start" works as well as "start" does elsewhere. It shows the running panel, registers
        // the sensor and holds a wake lock.
        watch.fromPhone(BuildConfig.COMMAND_PATH, "Start")
        assertTrue(watch.shown(R.id.lnr_running_app))
        assertTrue(watch.sensorOn())
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // "stop" returns to the waiting panel, unregisters the sensor and releases the lock.
        watch.fromPhone(BuildConfig.COMMAND_PATH, "stop")
        assertTrue(watch.shown(R.id.lnr_waiting_app))
        assertFalse(watch.sensorOn())
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)

        // "test" also turns the sensor on; "close_all_connection" turns it off and goes back to
        // the welcome panel.
        watch.fromPhone(BuildConfig.COMMAND_PATH, "test")
        assertTrue(watch.sensorOn())
        watch.fromPhone(BuildConfig.COMMAND_PATH, "close_all_connection")
        assertTrue(watch.shown(R.id.lnr_welcome_app))
        assertFalse(watch.sensorOn())
    }

    @Test
    fun aSecondStartHoldsOneLockAndDestroyReleasesSensorLockAndReceiver() {
        val watch = WatchHarness().start()
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "Yes")
        watch.fromPhone(BuildConfig.COMMAND_PATH, "Start")
        val first = ShadowPowerManager.getLatestWakeLock()
        watch.fromPhone(BuildConfig.COMMAND_PATH, "Start")
        // Either the second Start reused the first lock or the first was released, so at most one
        // lock is held.
        assertTrue(first === ShadowPowerManager.getLatestWakeLock() || !first.isHeld)

        // After onDestroy, a later Start no longer registers the sensor.
        watch.service.onDestroy()
        assertFalse(watch.sensorOn())
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        watch.fromPhone(BuildConfig.COMMAND_PATH, "Start")
        assertFalse(watch.sensorOn())
    }

    @Test
    fun heartRateReachesThePhoneAtMostEveryTwoSeconds() {
        val watch = WatchHarness().start()
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "Yes")
        watch.fromPhone(BuildConfig.COMMAND_PATH, "start")
        // Clears the messages sent before the readings, so only readings are counted.
        WearableHost.awaitSent(2)
        WearableHost.sent.clear()

        Thread.sleep(2100) // the activity reads the wall clock
        // 72.8 is sent as "72", so the fraction is dropped rather than rounded. 90 arrives within
        // two seconds of it and is not sent. After the second wait, 85 is sent.
        watch.heartRate(72.8f)
        watch.heartRate(90f)
        Thread.sleep(2100) // the activity reads the wall clock
        watch.heartRate(85f)

        val readings = WearableHost.awaitSent(2).filter { it.path == BuildConfig.COMMAND_PATH }.map { it.text }
        // Each reading is sent as "bpm::model::device ID", with the ID taken from the harness's
        // ANDROID_ID.
        assertEquals(listOf("72::${Build.MODEL}::${WatchHarness.ANDROID_ID}", "85::${Build.MODEL}::${WatchHarness.ANDROID_ID}"), readings)
        // The clock view shows two digits, a colon and two digits.
        assertTrue(watch.activity.findViewById<TextView>(R.id.currentTime).text.matches(Regex("\\d\\d:\\d\\d")))
    }

    @Test
    fun foregroundNotificationHasItsChannelOngoingActivityAndStop() {
        val watch = WatchHarness().start()
        // Called directly with startId 1, so the service posts its foreground notification.
        watch.service.onStartCommand(Intent(watch.app, HeartRateListenerService::class.java), 0, 1)

        val notification = shadowOf(watch.service).lastForegroundNotification
        assertEquals(NOTIFICATION_ID, shadowOf(watch.service).lastForegroundNotificationId)
        val manager = watch.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification's channel is named "Heart rate", and its title and text match those of
        // the ongoing activity.
        assertEquals("Heart rate", manager.getNotificationChannel(notification.channelId).name)
        assertEquals("ZenteVik", shadowOf(notification).contentTitle)
        assertEquals(watch.app.getString(R.string.heart_notification_text), shadowOf(notification).contentText)
        assertEquals(
            watch.app.getString(R.string.heart_notification_text),
            OngoingActivity.recoverOngoingActivity(watch.app)!!.status!!.getText(watch.app, 0).toString()
        )

        // The Stop action's saved intent is replayed through onStartCommand, and the service then
        // stops itself.
        val stop = notification.actions.single { it.title == "Stop" }
        watch.service.onStartCommand(shadowOf(stop.actionIntent).savedIntent, 0, 2)
        assertTrue(shadowOf(watch.service).isStoppedBySelf)
    }
}
