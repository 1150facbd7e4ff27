package com.zentevik

import android.app.Activity
import auth.AuthHubListener
import binding.NetworkCheckErrorHandler
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.zentevik.host.BackendServer
import com.zentevik.host.WearableHost
import io.branch.referral.Branch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.ServerSocket

/** The phone's Application: its start, and the phone's presence reported to the watch. */
@RunWith(RobolectricTestRunner::class)
class ZenteVikTest {
    /**
     * True once any message logged under the tag contains the text.
     */
    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }

    @After
    fun clearSetting() {
        // A system property is global to the JVM, so it is removed before other tests run.
        System.clearProperty("zentevik.network.check")
    }

    @Test
    fun startReachesEveryStepAndPicksTheEnvironment() {
        val phone = PhoneHarness()
        // The network check is pointed at a port where nothing listens.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("zentevik.network.check", "127.0.0.1:$closedPort")
        // Environment type 1 picks dev, 2 picks qa, and null picks prod; each comes with its user
        // pool id.
        val picked = listOf(
            1 to ("android-dev" to "us-east-1_DEV_USER_POOL_ID"),
            2 to ("android-qa" to "us-east-1_QA_USER_POOL_ID"),
            null to ("android-prod" to "us-east-1_PROD_USER_POOL_ID")
        )
        for ((type, expected) in picked) {
            // Cleared so that log lines from the previous restart cannot satisfy the checks for
            // this one.
            ShadowLog.clear()
            phone.restart(type)
            assertEquals(expected.first, ZenteVik.environmentName)
            assertEquals(expected.second, (Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as AWSCognitoAuthPlugin).userPoolId)
            // The hub listener hears the auth category come up; the session fetched at start says signed out.
            assertTrue(phone.awaitTrue { logged(AuthHubListener.TAG, "Auth event: SUCCEEDED") })
            assertTrue(phone.awaitTrue { logged(AuthHubListener.TAG, "Auth session: signed in = false") })
        }
        assertSame(phone.app, ZenteVik.AppContextHolder.getAppContext())
        assertEquals("Mobile-Logs", ZenteVik.logStreamName)
        assertNotNull(Branch.getInstance())
        // The check fails on its own thread and the handler keeps false; at the backend stand-in it says yes.
        assertTrue(phone.awaitTrue { logged(NetworkCheckErrorHandler.TAG, "Could not establish connection with host 127.0.0.1") })
        assertTrue(phone.awaitTrue { !ZenteVik.isNetworkConnected })
        BackendServer().pointApp().use {
            phone.restart(null)
            assertTrue(phone.awaitTrue { ZenteVik.isNetworkConnected })
        }
    }

    @Test
    fun foregroundAndBackgroundAreReportedToTheWatch() {
        val phone = PhoneHarness()
        // Any resumed activity moves the process to the foreground, and that change is what gets
        // reported to the watch.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(ZenteVik.isAppForeground)
        assertEquals(
            listOf(WearableHost.Message("peer-node", BuildConfig.IS_OPEN_PHONE_IMMERSION, "yes")),
            WearableHost.awaitSent(1)
        )

        screen.pause().stop()
        phone.idleFor(700) // ProcessLifecycleOwner waits that long before it reports the stop
        assertFalse(ZenteVik.isAppForeground)
        // The second message sent is the background report, on the same path as the first.
        assertEquals("no", WearableHost.awaitSent(2)[1].text)
        assertEquals(BuildConfig.IS_OPEN_PHONE_IMMERSION, WearableHost.sent[1].path)
    }
}
