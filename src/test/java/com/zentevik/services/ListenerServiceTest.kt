/*
 * Tests the watch's handling of each phone message path. Every message is delivered with
 * WatchHarness.fromPhone, so it goes through ListenerService and on to the activity. The
 * assertions then read the panels and texts the activity shows, the preferences it stores, the
 * intents it starts and the replies WearableHost records. Some tests first call `running`, which
 * pairs the watch and sends the start command, because some updates show only on the running
 * panel. JUnit builds a new instance per test, so each test gets its own started watch.
 */
package com.zentevik.services

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zentevik.BuildConfig
import com.zentevik.R
import com.zentevik.WatchHarness
import com.zentevik.activity.model.WearActivityScreen
import com.zentevik.host.WearableHost
import com.zentevik.utils.AppPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Messages from the phone, through the watch's ListenerService and HeartRateBroadcastReceiver. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class ListenerServiceTest {
    /**
     * A new started watch for each test method, because JUnit builds a new instance of this class
     * for each one.
     */
    private val watch = WatchHarness().start()
    /**
     * A getter, so each access builds a helper and reads the values stored at that moment.
     */
    private val prefs get() = AppPreferencesHelper(watch.app)

    private fun shown(id: Int) = watch.activity.findViewById<View>(id).visibility == View.VISIBLE
    private fun text(id: Int) = watch.activity.findViewById<TextView>(id).text.toString()
    /**
     * Compares the resource id the icon's background was created from, not the drawable object
     * itself.
     */
    private fun icon(id: Int) = shadowOf(watch.activity.findViewById<ImageView>(id).background).createdFromResId

    /**
     * A paired "Yes" followed by command "start" puts the activity on its running panel.
     */
    private fun running() {
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "Yes")
        watch.fromPhone(BuildConfig.COMMAND_PATH, "start")
    }

    @Test
    fun pairedStatusShowsTheDialogAndThePanel() {
        // A lowercase "yes" is accepted. It opens the success dialog, shows the waiting panel and
        // stores WAITING.
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "yes")
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.success_tick))
        assertTrue(shown(R.id.lnr_waiting_app))
        assertEquals(WearActivityScreen.WAITING.id, prefs.screenState)

        // "No" opens the failure dialog and returns the activity to the welcome panel.
        watch.fromPhone(BuildConfig.PAIRED_STATUS, "No")
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.failer_home))
        assertTrue(shown(R.id.lnr_welcome_app))
        assertFalse(shown(R.id.lnr_waiting_app))
    }

    @Test
    fun indexMessagesShowScoreAndColour() {
        running()
        // JSON payloads: the score is shown as text, and the colour picks the icon. Green gives
        // the good immersion icon and Red the bad safety icon.
        watch.fromPhone(BuildConfig.IMMERSION_INDEX, """{"immersion_index":72,"color_indicator":"Green"}""")
        watch.fromPhone(BuildConfig.SAFETY_INDEX, """{"safety_index":35,"color_indicator":"Red"}""")
        assertEquals("72", text(R.id.immersion_index_score))
        assertEquals(R.drawable.ic_immersion_good, icon(R.id.immersion_index_icon))
        assertEquals("35", text(R.id.immersion_safety_score))
        assertEquals(R.drawable.ic_safety_bad, icon(R.id.immersion_safety_icon))

        // 0 and 1 are no score: no value and gray, whatever colour comes with them.
        watch.fromPhone(BuildConfig.IMMERSION_INDEX, """{"immersion_index":1,"color_indicator":"Green"}""")
        // 1 for immersion and 0 for safety both show "-" and the ok icon, despite the Green and
        // Red that come with them.
        watch.fromPhone(BuildConfig.SAFETY_INDEX, """{"safety_index":0,"color_indicator":"Red"}""")
        assertEquals("-", text(R.id.immersion_index_score))
        assertEquals(R.drawable.ic_immersion_ok, icon(R.id.immersion_index_icon))
        assertEquals("-", text(R.id.immersion_safety_score))
        assertEquals(R.drawable.ic_safety_ok, icon(R.id.immersion_safety_icon))
    }

    @Test
    fun networkStatusShowsTheIconOnTheRunningPanelOnly() {
        // Before the running panel is up, "No" leaves the network icon hidden.
        watch.fromPhone(BuildConfig.NETWORK_STATUS, "No")
        assertFalse(shown(R.id.network_status_icon))

        running()
        // On the running panel, "No" shows the icon and a later "Yes" hides it again.
        watch.fromPhone(BuildConfig.NETWORK_STATUS, "No")
        assertTrue(shown(R.id.network_status_icon))
        watch.fromPhone(BuildConfig.NETWORK_STATUS, "Yes")
        assertFalse(shown(R.id.network_status_icon))
    }

    @Test
    fun phoneAppOpenOrClosedChangesInstructionAndStoredState() {
        // "Yes" shows the open-app instruction, clears hasCalledStop and stores WAITING. "No"
        // restores the welcome text, sets the flag and stores WELCOME.
        watch.fromPhone(BuildConfig.IS_OPEN_PHONE_IMMERSION, "Yes")
        assertEquals(watch.app.getString(R.string.app_is_open_immersion), text(R.id.immerstion_istruction))
        assertFalse(prefs.hasCalledStop)
        assertEquals(WearActivityScreen.WAITING.id, prefs.screenState)

        watch.fromPhone(BuildConfig.IS_OPEN_PHONE_IMMERSION, "No")
        assertEquals(watch.app.getString(R.string.welcome_screen_message), text(R.id.immerstion_istruction))
        assertTrue(prefs.hasCalledStop)
        assertEquals(WearActivityScreen.WELCOME.id, prefs.screenState)
    }

    @Test
    fun environmentSettingAndIdentifierMessages() {
        // "No" stores false and "Yes" stores true in devEnvironment.
        watch.fromPhone(BuildConfig.ENVIRONMENT_TYPE, "No")
        assertEquals(false, prefs.devEnvironment)
        watch.fromPhone(BuildConfig.ENVIRONMENT_TYPE, "Yes")
        assertEquals(true, prefs.devEnvironment)

        // The payload is ignored; the activity opens the app-details settings screen for this
        // package's URI.
        watch.fromPhone(BuildConfig.OPEN_SETTING, "")
        val settings = shadowOf(watch.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.zentevik", settings.dataString)

        // The payload is split on "::", and the part after it is kept; "2.5::watch-7" leaves
        // "watch-7".
        watch.fromPhone(BuildConfig.ZSCORE_IDENTIFIER, "2.5::watch-7")
        // A payload without the separator is dropped without harm.
        watch.fromPhone(BuildConfig.ZSCORE_IDENTIFIER, "2.5")
        // The activity's field is read by reflection under its name as declared; the second,
        // separator-free payload left it unchanged.
        val identifier = watch.activity.javaClass.getDeclaredField("indentifier").apply { isAccessible = true }
        assertEquals("watch-7", identifier.get(watch.activity))
    }

    @Test
    fun queriesAreAnsweredOnTheirOwnPath() {
        // Waits for the two start messages and clears them, so only the answers to the three
        // queries are counted.
        WearableHost.awaitSent(2)
        WearableHost.sent.clear()
        watch.fromPhone(BuildConfig.APP_AVAILABLE, "")
        watch.fromPhone(BuildConfig.CHECK_PERMISSION_GRANTED, "")
        watch.fromPhone(BuildConfig.PRE_CHECK_PERMISSION_GRANTED, "")
        // Compared as a set, so the reply order is free; each query is answered "Yes" on the path
        // it came in on.
        val sent = WearableHost.awaitSent(3).map { it.path to it.text }.toSet()
        assertEquals(
            setOf(
                BuildConfig.APP_AVAILABLE to "Yes",
                BuildConfig.CHECK_PERMISSION_GRANTED to "Yes",
                BuildConfig.PRE_CHECK_PERMISSION_GRANTED to "Yes"
            ),
            sent
        )
    }

    @Test
    fun unknownPathIsNotRelayed() {
        val received = mutableListOf<Intent>()
        // A local receiver for ACTION_SEND records each intent the watch relays inside the
        // process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(watch.app).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(context: android.content.Context?, intent: Intent) { received += intent }
            },
            android.content.IntentFilter(Intent.ACTION_SEND)
        )
        // The unknown path sends nothing. NETWORK_STATUS sends exactly one intent, with its extra
        // keyed by the wear_app_network_status string.
        watch.fromPhone("/unknown", "x")
        watch.fromPhone(BuildConfig.NETWORK_STATUS, "Yes")
        assertEquals(1, received.size)
        assertTrue(received[0].hasExtra(watch.app.getString(R.string.wear_app_network_status)))
    }
}
