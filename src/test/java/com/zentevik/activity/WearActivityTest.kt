/*
 * Tests WearActivity on a Robolectric watch that each test builds with WatchHarness. The tests
 * check which panel shows at start, that the heart-rate service is started and bound, and which
 * presence and permission messages reach "peer-node" through WearableHost. Further tests cover
 * timers and stored screen state across lifecycle changes, the empty result of a failed node
 * lookup, and that pairing dialogs fit their text on a round 240dp screen. Lifecycle steps go
 * through the harness's ActivityController. Main-looper time is advanced explicitly wherever the
 * code under test posts delayed work.
 */
package com.zentevik.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zentevik.BuildConfig
import com.zentevik.R
import com.google.android.gms.wearable.Node
import com.zentevik.WatchHarness
import com.zentevik.activity.model.WearActivityScreen
import com.zentevik.coreandroid.wearable.extensions.connectedNodes
import com.zentevik.host.WearableHost
import com.zentevik.services.heartratelistener.HeartRateListenerService
import com.zentevik.utils.AppPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Loads the watch's manifest so WearActivity and the watch services are declared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class WearActivityTest {
    /**
     * Only VISIBLE counts; GONE and INVISIBLE both read as not shown.
     */
    private fun WatchHarness.shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun startShowsWelcomeAndStartsAndBindsTheService() {
        val watch = WatchHarness().start()

        assertTrue(watch.shown(R.id.lnr_welcome_app))
        assertTrue(!watch.shown(R.id.lnr_waiting_app) && !watch.shown(R.id.lnr_running_app))
        // nextStartedService takes the first intent recorded by startService, so the service was
        // started as well as bound.
        assertEquals(
            HeartRateListenerService::class.java.name,
            shadowOf(watch.app).nextStartedService.component!!.className
        )
        // Same instance, because the harness registered this service's binder for the component
        // WearActivity binds to.
        assertSame(watch.service, watch.activity.heartRateListenerService)
    }

    @Test
    fun presenceIsSentAtStartResumeAndDestroy() {
        val watch = WatchHarness().start()
        // The two presence messages sent on start; the assertions test membership, so their order
        // does not matter.
        val atStart = WearableHost.awaitSent(2)
        assertTrue(WearableHost.Message("peer-node", BuildConfig.IS_OPEN_PHONE_IMMERSION, "openImmersion") in atStart)
        assertTrue(WearableHost.Message("peer-node", BuildConfig.APP_INSTALLED, "available") in atStart)

        watch.controller.pause().stop().destroy()
        val afterDestroy = WearableHost.awaitSent(3)
        // Two of the three messages are APP_INSTALLED "available": one from start and one sent
        // again during the teardown.
        assertEquals(2, afterDestroy.count { it.path == BuildConfig.APP_INSTALLED && it.text == "available" })
    }

    @Test
    fun closingTheScreenStopsItsPhoneCheckTimer() {
        val watch = WatchHarness().start()
        watch.controller.pause().stop().destroy()
        val prefs = AppPreferencesHelper(watch.app)
        // Cleared after destroy, so a true value later could only come from work that was still
        // scheduled.
        prefs.hasCalledStop = false
        // Three seconds of main-looper time let any delayed task the screen left behind run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(prefs.hasCalledStop)
    }

    @Test
    fun comingBackToTheForegroundWithoutAStopStoresTheRunningScreen() {
        val watch = WatchHarness().start()
        // Moves the watch out of the welcome state before it goes to the background.
        watch.fromPhone(BuildConfig.IS_OPEN_PHONE_IMMERSION, "Yes")
        watch.controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)) // ProcessLifecycleOwner's stop delay
        // Back to the foreground with no stop command from the phone in between; RUNNING is then
        // the stored screen.
        watch.controller.start()
        assertEquals(WearActivityScreen.RUNNING.id, AppPreferencesHelper(watch.app).screenState)
    }

    @Test
    fun aFailedNodeLookupGivesNoNodes() {
        // start is not needed; the lookup only uses the application context.
        val watch = WatchHarness()
        // Makes WearableHost fail node lookups, so connectedNodes has to handle the failure.
        WearableHost.answersLookups = false
        var nodes: List<Node>? = null
        // Called on another thread and joined, so nodes has been written before the assert reads
        // it.
        thread { nodes = connectedNodes(watch.app) }.join()
        assertEquals(emptyList<Node>(), nodes)
    }

    @Test
    fun grantedPermissionSendsYesAndStartsTheSensor() {
        val watch = WatchHarness().start()
        WearableHost.awaitSent(2)
        WearableHost.sent.clear()

        // Request code 1 with BODY_SENSORS granted, passed to the activity as the system would
        // deliver it.
        watch.activity.onRequestPermissionsResult(
            1, arrayOf(Manifest.permission.BODY_SENSORS), intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        watch.idle()

        // Two messages are awaited; only CHECK_PERMISSION_GRANTED "Yes" is checked, and the
        // service must now be a sensor listener.
        val sent = WearableHost.awaitSent(2)
        assertTrue(sent.any { it.path == BuildConfig.CHECK_PERMISSION_GRANTED && it.text == "Yes" })
        assertTrue(shadowOf(watch.sensorManager).hasListener(watch.service))
    }

    @Test
    fun deniedPermissionSendsNoOnBothPathsAndShowsTheFailureDialog() {
        // BODY_SENSORS is left denied, so the harness's grant cannot mask the denial result below.
        val watch = WatchHarness(grantBodySensors = false).start()
        WearableHost.awaitSent(2)
        WearableHost.sent.clear()

        watch.activity.onRequestPermissionsResult(
            1, arrayOf(Manifest.permission.BODY_SENSORS), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        watch.idle()

        // Both permission paths report "No", the failure dialog opens, and the sensor gets no
        // listener.
        val sent = WearableHost.awaitSent(2)
        assertTrue(sent.contains(WearableHost.Message("peer-node", BuildConfig.CHECK_PERMISSION_GRANTED, "No")))
        assertTrue(sent.contains(WearableHost.Message("peer-node", BuildConfig.PERMISSION_GRANTED, "No")))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.failer_home) != null)
        assertTrue(!shadowOf(watch.sensorManager).hasListener(watch.service))
    }

    @Test
    @Config(qualifiers = "w240dp-h240dp-round")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pairingDialogsShowTheirWholeTextOnTheRoundScreen() {
        val watch = WatchHarness().start()
        // "Yes" opens the success dialog and "No" opens the failure dialog; each must show its
        // whole string.
        for ((answer, text) in listOf("Yes" to R.string.watch_pair_success, "No" to R.string.watch_pair_failed)) {
            watch.fromPhone(BuildConfig.PAIRED_STATUS, answer)
            val found = arrayListOf<View>()
            ShadowDialog.getLatestDialog().window!!.decorView
                .findViewsWithText(found, watch.app.getString(text), View.FIND_VIEWS_WITH_TEXT)
            // single fails unless exactly one view in the dialog holds the string.
            val view = found.single() as TextView
            // Lines break between words only, and the view is as tall as its lines.
            assertTrue((1 until view.lineCount).all { view.text[view.layout.getLineStart(it) - 1] == ' ' })
            // A layout taller than the view would leave its last lines clipped.
            assertTrue(view.layout.height <= view.height)
        }
    }
}
