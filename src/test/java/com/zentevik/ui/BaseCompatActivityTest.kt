/*
 * Checks behaviour that the app's screens share, using MenuActivity and SelectWatchActivity.
 * Sign-out must empty the account, the stored devices and some preferences, then restart into the
 * launcher. Bluetooth states must reach a screen only while it is resumed. Sharing must open a
 * chooser, and the close-all broadcast must finish every screen. Each test builds its activities
 * through Robolectric and uses PhoneHarness for the application, its preferences and waiting.
 */
package com.zentevik.ui

import android.content.Intent
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.zentevik.PhoneHarness
import com.zentevik.database.ImmersionDatabase
import com.zentevik.database.model.Device
import com.zentevik.ui.activity.MenuActivity
import com.zentevik.ui.activity.SelectWatchActivity
import common.BleStatusManager
import io.reactivex.subjects.Subject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import status.BluetoothState
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BaseCompatActivityTest {
    private val phone = PhoneHarness()

    /**
     * Turns Amplify's callback-style session fetch into a blocking answer. If the fetch fails, or
     * gives no answer within 5 seconds, get throws and the test fails.
     */
    private fun signedIn(): Boolean {
        val session = CompletableFuture<AuthSession>()
        Amplify.Auth.fetchAuthSession({ session.complete(it) }, { session.completeExceptionally(it) })
        return session.get(5, TimeUnit.SECONDS).isSignedIn
    }

    @Test
    fun signOutClearsTheUserAndRestartsIntoTheLauncher() {
        // The 2 given here is the value the test expects to read back as PREF_KEY_ENVIRONMENT_TYPE
        // after the sign-out.
        phone.restart(2)
        AWSCognitoAuthPlugin.addAccount("ann@example.com", "Secret#1")
        val signIn = CompletableFuture<Any>()
        Amplify.Auth.signIn("ann@example.com", "Secret#1", { signIn.complete(it) }, { signIn.completeExceptionally(it) })
        signIn.get(5, TimeUnit.SECONDS)
        val database = ImmersionDatabase.getDatabase(phone.app)
        // A stored device gives the sign-out something to clear. The final check expects the
        // device list to be empty.
        runBlocking { database.deviceDao().insertDevice(Device("Polar H10").apply { identifier = "hr-1" }) }
        // Two of these preferences must survive the sign-out: the first installed version and the
        // slider visit. The other two must be removed: the logged-in flag and the deep-link model.
        phone.prefs.edit().putBoolean("PREF_KEY_IS_LOGGED_IN", true).putString("PREF_KEY_FIRST_INSTALLED_VERSION", "2.2.3")
            .putBoolean("PREF_KEY_SLIDER_VISIT", true).putString("PREF_KEY_DEEP_LINK_MODEL", "{}").commit()

        // Opened before the menu, so the test can check that a sign-out also finishes the screens
        // beneath it.
        val beneath = Robolectric.buildActivity(SelectWatchActivity::class.java).setup().get()
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.signOut()
        // The restart comes a second after the sign-out's clean-up.
        assertTrue(phone.awaitTrue { phone.idleFor(100); shadowOf(menu).peekNextStartedActivity() != null })

        // The restart must name the launcher activity, carry from=SignOut and set
        // FLAG_ACTIVITY_CLEAR_TASK.
        val restart = shadowOf(menu).nextStartedActivity
        assertEquals(phone.app.packageManager.getLaunchIntentForPackage(phone.app.packageName)!!.component, restart.component)
        assertEquals("SignOut", restart.getStringExtra("from"))
        assertTrue(beneath.isFinishing)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(signedIn())
        assertEquals(emptyList<Device>(), runBlocking { database.deviceDao().getDevices().first() })
        with(phone.prefs) {
            assertEquals(2, getInt("PREF_KEY_ENVIRONMENT_TYPE", 0))
            assertEquals("2.2.3", getString("PREF_KEY_FIRST_INSTALLED_VERSION", null))
            assertTrue(getBoolean("PREF_KEY_SLIDER_VISIT", false))
            assertFalse(contains("PREF_KEY_IS_LOGGED_IN") || contains("PREF_KEY_DEEP_LINK_MODEL"))
        }
    }

    @Test
    fun bluetoothStatesReachAScreenOnlyWhileItIsResumed() {
        // The cast lets the test push states straight into the manager's stream. It throws if
        // statusUpdates returns something that is not a Subject.
        @Suppress("UNCHECKED_CAST")
        val states = BleStatusManager.statusUpdates() as Subject<BluetoothState>
        val screen = Robolectric.buildActivity(MenuActivity::class.java).setup()
        states.onNext(BluetoothState.ON)
        // ON arrives while the screen is resumed and is kept. OFF arrives while it is paused and
        // must not change bleStatus. The later resume then yields OFF, so the latest state reaches
        // the screen when it comes back.
        screen.pause()
        states.onNext(BluetoothState.OFF)
        assertEquals(BluetoothState.ON, screen.get().bleStatus)
        screen.resume()
        assertEquals(BluetoothState.OFF, screen.get().bleStatus)
        // After destroy, a further ON must leave the value at OFF.
        screen.pause().stop().destroy()
        states.onNext(BluetoothState.ON)
        assertEquals(BluetoothState.OFF, screen.get().bleStatus)
    }

    @Test
    fun closeAllFinishesEveryRegisteredScreenAndShareOpensAChooser() {
        val first = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

        // shareText starts a chooser that wraps a send intent, with the message as EXTRA_TEXT. The
        // chooser is read from the application's shadow, not from the activity's.
        second.shareText("Session", "Join my session")
        val chooser = shadowOf(phone.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Join my session", share.getStringExtra(Intent.EXTRA_TEXT))

        // The broadcast is sent from one screen, and it must finish both screens, including the
        // sender.
        second.sendCloseAllBroadcast()
        phone.idle()
        assertTrue(first.isFinishing && second.isFinishing)
    }
}
