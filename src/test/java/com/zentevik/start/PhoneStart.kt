package com.zentevik.start

import android.app.Activity
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.zentevik.PhoneHarness
import com.zentevik.host.BackendServer
import com.zentevik.host.WearableHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the phone program under Robolectric: ZenteVik, then its launcher screen, with the backend
 * stand-in server running and the sign-in, data-layer and device stand-ins in place. An account
 * can be added with -Dphone.account="e-mail:password" (default ann@example.com:Secret#1). It prints
 * the texts on screen, the screens started and the messages sent to the watch, and writes
 * target/phone-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {
    @Test
    fun start() {
        BackendServer().pointApp().use { backend ->
            println("Backend stand-in at ${backend.url}")
            val phone = PhoneHarness()
            val (user, password) = (System.getProperty("phone.account") ?: "ann@example.com:Secret#1").split(':', limit = 2)
            AWSCognitoAuthPlugin.addAccount(user, password)
            phone.restart(null)

            val launch = phone.app.packageManager.getLaunchIntentForPackage(phone.app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
            val screen = Robolectric.buildActivity(launcher, launch).setup().get()
            phone.idleFor(3000)

            println("Phone screen ${launcher.simpleName}: ${Screen.texts(screen)}")
            generateSequence { shadowOf(phone.app).nextStartedActivity }
                .forEach { println("Started: ${it.component?.className ?: it.action}") }
            println("Messages the phone sent to the watch:")
            WearableHost.awaitSent(1, 2000).forEach { println("  -> ${it.nodeId} ${it.path} \"${it.text}\"") }
            println("Screenshot: ${Screen.screenshot(screen, File("target/phone-start.png")).absolutePath}")
        }
    }
}
