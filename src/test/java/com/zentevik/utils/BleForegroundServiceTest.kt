/*
 * Drives the BLE foreground service in Robolectric with a START intent and then a STOP intent on
 * one controller. After each command it checks the latest wake lock, the foreground notification
 * and the state string the service writes to shared preferences.
 */
package com.zentevik.utils

import android.content.Intent
import com.zentevik.PhoneHarness
import com.zentevik.ui.activity.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

/** The BLE foreground service holds a wake lock and a notification from START to STOP. */
@RunWith(RobolectricTestRunner::class)
class BleForegroundServiceTest {
    @Test
    fun startHoldsWakeLockAndNotificationUntilStop() {
        val phone = PhoneHarness()
        // create() runs onCreate before the first command, which has flags 0 and start id 1.
        val controller = Robolectric.buildService(BleForegroundService::class.java, Intent("START")).create().startCommand(0, 1)
        val service = controller.get()

        // getLatestWakeLock gives the last wake lock created in the test. This relies on the
        // service's lock being the most recent one.
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(MenuActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertEquals("STARTED", phone.prefs.getString("PREF_KEY_BLE_SERVICE_STATE", null))

        // withIntent swaps the intent on the same service instance, so wakeLock still refers to
        // the lock acquired on START.
        controller.withIntent(Intent("STOP")).startCommand(0, 2)
        assertFalse(wakeLock.isHeld)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals("STOPPED", phone.prefs.getString("PREF_KEY_BLE_SERVICE_STATE", null))
    }
}
