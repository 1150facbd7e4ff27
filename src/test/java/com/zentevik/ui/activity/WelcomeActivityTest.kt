/*
 * Covers the launcher WelcomeActivity: its splash fade, its view-model states, its deep-link
 * handling and the screens it starts. It also covers SelectWatchActivity's buttons and
 * SplashScreen's layout animation. Tests move the clock with phone.idleFor, read WelComeVM's state
 * through a ViewModelProvider on the screen, and drain the shadow application's started-activity
 * queue to see where the app went. Branch sessions come through BranchHost, stored sign-ins
 * through the Amplify Cognito plugin, and paired watches through the Room database.
 */
package com.zentevik.ui.activity

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.google.gson.Gson
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.database.ImmersionDatabase
import com.zentevik.database.model.Device
import com.zentevik.host.BackendServer
import com.zentevik.host.BranchHost
import com.zentevik.model.DeepLinkModel
import com.zentevik.ui.viewmodel.WelComeVM
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.net.URLEncoder
import java.util.TimeZone
import java.util.concurrent.CountDownLatch

/** The phone's launcher (WelcomeActivity) and the screens it leads to: select-watch and splash. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    /**
     * Restarted as each test instance is built; tests that need the signed-in paths set
     * PREF_KEY_IS_LOGGED_IN themselves.
     */
    private val phone = PhoneHarness().apply { restart(null) }

    private fun welcome(intent: Intent? = null) = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()

    /**
     * nextStartedActivity takes the entry off the queue, so each call returns the next started
     * intent, or null once none are left.
     */
    private fun nextScreen(): Intent? = shadowOf(phone.app).nextStartedActivity

    /**
     * Every link carries session code S-42; env and devicetype choose which deep-link branch the
     * screen takes.
     */
    private fun link(env: String, deviceType: String) =
        JSONObject().put("sessioncode", "S-42").put("env", env).put("devicetype", deviceType)

    @Test
    fun firstStartFadesTheSplashAndOpensTheLinkSessionThenASignedInUserMovesOn() {
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val screen = controller.get()
        val splash = screen.findViewById<View>(R.id.blackSplash)
        // The black splash starts fully opaque. After 3.5 s of clock it must be transparent, with
        // the white view, both buttons and the guest text fully shown and enabled.
        assertEquals(1f, splash.alpha)
        // The splash layer draws above every other view of the screen.
        val below = listOf(R.id.whiteView, R.id.txtLogo, R.id.btnSignIn, R.id.btnSignUp, R.id.txtSignInGuest).map { screen.findViewById<View>(it).z }
        // blackView and blackSplash must each have a z above the highest z among the five views
        // beneath, whatever those values are.
        assertTrue(listOf(R.id.blackView, R.id.blackSplash).all { screen.findViewById<View>(it).z > below.max() })
        phone.idleFor(3500)
        assertEquals(0f, splash.alpha)
        assertEquals(1f, screen.findViewById<View>(R.id.whiteView).alpha)
        for (id in listOf(R.id.btnSignIn, R.id.btnSignUp, R.id.txtSignInGuest)) {
            val button = screen.findViewById<View>(id)
            assertTrue(button.isEnabled && button.alpha == 1f)
        }
        // With no sign-in flag set, the view model must be in state 1.
        assertEquals(1, ViewModelProvider(screen)[WelComeVM::class.java].state.value)
        // The screen must have asked Branch for a session before a click is delivered.
        assertTrue(phone.awaitTrue { BranchHost.requests.isNotEmpty() })
        // A clicked link brings the screen back: the new Branch session hands it to handleDeepLink.
        BranchHost.click(link("Prod", ""))
        // newIntent brings the running screen back after the click is queued, and the parsed link
        // must then be stored under PREF_KEY_DEEP_LINK_MODEL.
        controller.newIntent(Intent(phone.app, WelcomeActivity::class.java))
        assertTrue(phone.awaitTrue { phone.prefs.getString("PREF_KEY_DEEP_LINK_MODEL", null) != null })

        // State 2 (signed in): watch selection without a paired watch, else the menu.
        phone.prefs.edit().putBoolean("PREF_KEY_IS_LOGGED_IN", true).commit()
        val signedIn = Intent(phone.app, WelcomeActivity::class.java).putExtra("from", "SignOut")
        val noWatchController = Robolectric.buildActivity(WelcomeActivity::class.java, signedIn).setup()
        val noWatch = noWatchController.get()
        // 10 ms of clock lets the state reach 2. With no device in the database the screen must
        // start SelectWatchActivity and finish itself.
        phone.idleFor(10)
        assertEquals(2, ViewModelProvider(noWatch)[WelComeVM::class.java].state.value)
        assertEquals(SelectWatchActivity::class.java.name, nextScreen()?.component?.className)
        assertTrue(noWatch.isFinishing)
        noWatchController.pause().stop().destroy() // as the OS ends a finished screen
        // One device row is inserted so the next screen's watch count is above zero.
        runBlocking { ImmersionDatabase.getDatabase(phone.app).deviceDao().insertDevice(Device("WHOOP 4A")) }
        // Room answers the screen's device query on its own thread, before the state comes 4 ms after the
        // start: no frames (which move the clock on) are drawn until it has.
        ShadowChoreographer.setPaused(true)
        // connectedWatchCount is read by reflection and polled while frames are paused, so the
        // count is known before the clock moves on.
        val withWatch = welcome(signedIn)
        val count = WelcomeActivity::class.java.getDeclaredField("connectedWatchCount").apply { isAccessible = true }
        assertTrue(phone.awaitTrue { count.getInt(withWatch) > 0 })
        // Unpausing and running 100 ms lets the state arrive; the last screen started must be
        // MenuActivity.
        ShadowChoreographer.setPaused(false)
        phone.idleFor(100)
        // The queue is drained fully so the count below sees only starts caused by the next steps.
        val started = generateSequence { nextScreen() }.map { it.component?.className }.toList()
        assertEquals(MenuActivity::class.java.name, started.last())
        // After another refresh (as a link for the signed-in user brings) one state change still moves on once.
        withWatch.refreshState()
        ViewModelProvider(withWatch)[WelComeVM::class.java].state.value = 2
        assertEquals(1, generateSequence { nextScreen() }.count())
    }

    /**
     * The account is signed in through Amplify before the screen opens. The screen must then send
     * the time zone and device info to the backend user and store the same access token the
     * session returns.
     */
    @Test
    fun storedSignInSendsTheAccessTokenAndTimeZoneToTheBackend() = BackendServer().pointApp().use { backend ->
        AWSCognitoAuthPlugin.addAccount("ann@example.com", "Secret123")
        val user = backend.addUser("ann@example.com")
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("ann@example.com", "Secret123", { signedIn.countDown() }, { throw it })
        signedIn.await()
        phone.prefs.edit().putBoolean("PREF_KEY_IS_LOGGED_IN", true).commit()

        welcome()
        assertTrue(phone.awaitTrue { user.has("timezone") && user.has("device_info") })
        assertEquals(TimeZone.getDefault().id, user.get("timezone").asString)
        val session = CountDownLatch(1)
        var token: String? = null
        // The session's user-pool access token is fetched here to compare with the one the screen
        // stored.
        Amplify.Auth.fetchAuthSession({ token = (it as AWSCognitoAuthSession).userPoolTokens.value?.accessToken; session.countDown() }, { throw it })
        session.await()
        assertEquals(token, phone.prefs.getString("PREF_KEY_ACCESS_TOKEN", null))
    }

    @Test
    fun deepLinkIsStoredOrAsksForTheEnvironmentOrOpensWatchSelection() {
        // handleDeepLink is given the link JSON URL-encoded as UTF-8.
        fun handle(screen: WelcomeActivity, link: JSONObject) = screen.handleDeepLink(URLEncoder.encode(link.toString(), "UTF-8"))

        phone.prefs.edit().putBoolean("PREF_KEY_IS_LOGGED_IN", true).commit()
        // Signed in, a Prod link with devicetype WEAROS must be stored with its session code and
        // the deep-link flag, and its device saved as WE.
        handle(welcome(Intent(phone.app, WelcomeActivity::class.java).putExtra("from", "SignOut")), link("Prod", "WEAROS"))
        val model = Gson().fromJson(phone.prefs.getString("PREF_KEY_DEEP_LINK_MODEL", null), DeepLinkModel::class.java)
        assertEquals("S-42", model.session_code)
        assertTrue(model.is_deeplink_enabled)
        assertEquals("WE", phone.prefs.getString("PREF_KEY_DEEPLINK_DEVICE", null))

        // Clearing prefs leaves the user signed out. A Dev link must then show the ProgressDialog
        // fragment and leave the type-B flag unset.
        phone.prefs.edit().clear().commit()
        val otherEnvironment = welcome()
        handle(otherEnvironment, link("Dev", "WHOOP"))
        phone.idle()
        assertNotNull(otherEnvironment.supportFragmentManager.findFragmentByTag("ProgressDialog"))
        assertFalse(phone.prefs.getBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false))

        // Discards one queued start left by the screens above, so the check below sees the start
        // this link causes.
        nextScreen()
        // A signed-out Prod WHOOP link must start SelectWatchActivity, set the type-B flag and
        // store WHOOP unchanged, whereas WEAROS was stored as WE.
        handle(welcome(), link("Prod", "WHOOP"))
        assertEquals(SelectWatchActivity::class.java.name, nextScreen()?.component?.className)
        assertTrue(phone.prefs.getBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false))
        assertEquals("WHOOP", phone.prefs.getString("PREF_KEY_DEEPLINK_DEVICE", null))
    }

    @Test
    fun selectWatchOpensEachPairingScreenWithItsDeviceType() {
        val screen = Robolectric.buildActivity(SelectWatchActivity::class.java).setup().get()
        val expected = mapOf(
            R.id.btnSelectBle to ("PairSensorBleSearch" to "BLE"),
            R.id.btnSelectWhoop to ("PairSensorBleSearch" to "WHOOP"),
            R.id.btnSelectWear to ("PairGoogleWatch" to "WE"),
            R.id.btnSelectFitbit2 to ("PairFitbitWatch" to "FITBIT_VERSA_2"),
            R.id.btnSelectFitbit3 to ("PairFitbitWatch" to "FITBIT_VERSA_3")
        )
        // Whoop shares PairSensorBleSearch with BLE, and the two Fitbit buttons share
        // PairFitbitWatch, so the DEVICE_TYPE extra is what tells each pair apart.
        for ((button, target) in expected) {
            screen.findViewById<View>(button).performClick()
            val started = nextScreen()!!
            assertEquals("com.zentevik.ui.activity.${target.first}", started.component?.className)
            assertEquals(target.second, started.getStringExtra("DEVICE_TYPE"))
        }
    }

    @Test
    fun splashScreenAnimatesItsViewsToTheWelcomeLayoutAndCloses() {
        val controller = Robolectric.buildActivity(SplashScreen::class.java).setup()
        // After 1.3 s of clock the animation must have constrained btnSignIn to sit above
        // btnSignUp, with its top-to-bottom constraint cleared.
        phone.idleFor(1300)
        val signIn = controller.get().findViewById<View>(R.id.btnSignIn).layoutParams as ConstraintLayout.LayoutParams
        assertEquals(R.id.btnSignUp, signIn.bottomToTop)
        assertEquals(ConstraintLayout.LayoutParams.UNSET, signIn.topToBottom)
        controller.pause().stop().destroy()
    }
}
