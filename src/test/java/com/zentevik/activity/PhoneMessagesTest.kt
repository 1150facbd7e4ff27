package com.zentevik.activity

import android.view.View
import android.widget.TextView
import com.zentevik.BuildConfig
import com.zentevik.R
import com.zentevik.WatchHarness
import com.zentevik.host.WearableHost
import com.zentevik.services.messagesender.MessageSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import status.WatchMessageThread

/** The watch's side of pairing: the phone's pairing messages, as its senders make them, change the watch app. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class PhoneMessagesTest {
    /**
     * JUnit builds a new instance for every test, so each test gets a fresh, started watch.
     */
    private val watch = WatchHarness().start()

    /** What one of the phone's senders puts on the data layer (it runs here only to make the message). */
    private fun made(sender: Thread): WearableHost.Message {
        // Cleared so that awaitSent(1) returns this sender's message only.
        WearableHost.sent.clear()
        sender.start()
        return WearableHost.awaitSent(1).single()
    }

    private fun deliver(message: WearableHost.Message) = watch.fromPhone(message.path, message.text)

    @Test
    fun pairingMessagesAreAnsweredAndPairTheWatch() {
        // Waits for the two messages the activity sends at start, so they cannot land after a
        // clear and be taken for a sender's message.
        WearableHost.awaitSent(2)
        // PairGoogleWatch on opening (14), then its pairing check (4 and 11); WatchManager once paired.
        val open = made(WatchMessageThread(watch.app, 14, "yes"))
        val check = made(WatchMessageThread(watch.app, 4, "Check"))
        val permission = made(WatchMessageThread(watch.app, 11, "isGranted"))
        val paired = made(MessageSender(watch.app.getString(R.string.text_yes), watch.app, BuildConfig.PAIRED_STATUS))

        deliver(open)
        assertEquals(watch.app.getString(R.string.app_is_open_immersion),
            watch.activity.findViewById<TextView>(R.id.immerstion_istruction).text.toString())

        WearableHost.sent.clear()
        deliver(check)
        deliver(permission)
        // The two answers may come back in either order, so they are compared as a set.
        assertEquals(
            setOf(BuildConfig.APP_AVAILABLE to "Yes", BuildConfig.CHECK_PERMISSION_GRANTED to "Yes"),
            WearableHost.awaitSent(2).map { it.path to it.text }.toSet()
        )

        deliver(paired)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.success_tick))
        assertTrue(watch.activity.findViewById<View>(R.id.lnr_waiting_app).visibility == View.VISIBLE)
    }
}
