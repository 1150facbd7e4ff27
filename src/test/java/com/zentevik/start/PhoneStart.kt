package com.zentevik.start

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.zentevik.PhoneHarness
import com.zentevik.host.BackendServer
import com.zentevik.host.WearableHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the phone program under Robolectric: ZenteVik, then its launcher screen, with the backend
 * stand-in server running and the sign-in, data-layer and device stand-ins in place. An account
 * can be added with -Dphone.account="e-mail:password" (default ann@example.com:Secret#1). A user's
 * steps are given with -Dphone.steps="Sign in|E-mail=ann@example.com|Password=Secret#1|Sign in":
 * a text taps the view showing it, hint=value types into the field with that hint; a screen that a
 * step starts becomes the current one. It prints the texts on screen after each step, the screens
 * started and the messages sent to the watch, and writes target/phone-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {
    /**
     * A started screen can be recorded on the activity or on the application, so the activity is
     * checked first. peek leaves the intent queued for the loop below to take.
     */
    private fun started(screen: Activity) =
        shadowOf(screen).peekNextStartedActivity() ?: shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

    @Test
    fun start() {
        BackendServer().pointApp().use { backend ->
            println("Backend stand-in at ${backend.url}")
            val phone = PhoneHarness()
            // limit = 2 keeps any ':' inside the password. A value with no ':' gives one part, and
            // the destructuring then throws.
            val (user, password) = (System.getProperty("phone.account") ?: "ann@example.com:Secret#1").split(':', limit = 2)
            // The account is added to the sign-in plugin and to the backend before the app is
            // restarted below.
            AWSCognitoAuthPlugin.addAccount(user, password)
            backend.addUser(user)
            phone.restart(null)

            // The first screen comes from the manifest's launcher entry, so the test follows
            // whatever the app declares. !! fails at once if there is none.
            val launch = phone.app.packageManager.getLaunchIntentForPackage(phone.app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
            var screen: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
            phone.idleFor(3000)
            println("Phone screen ${launcher.simpleName}: ${Screen.texts(screen)}")

            // Blank steps, such as one after a trailing '|', are dropped. Any step holding '=' is
            // typed, so a text containing '=' cannot be tapped.
            System.getProperty("phone.steps")?.split('|')?.filter { it.isNotBlank() }?.forEach { step ->
                val views = Screen.views(screen)
                if ('=' in step) {
                    val (hint, value) = step.split('=', limit = 2)
                    // first throws if no field on the current screen has that exact hint.
                    views.filterIsInstance<EditText>().first { it.hint?.toString() == hint }.setText(value)
                    return@forEach
                }
                // Only clickable TextViews match, and the text is compared ignoring case. first
                // throws if none matches.
                views.first { it is TextView && it.isClickable && it.text.toString().equals(step, ignoreCase = true) }.performClick()
                // Follows the screens the step opens, one after another, as the user would see them.
                while (phone.awaitTrue(3000) { started(screen) != null }) {
                    // Takes the intent that started() only peeked, from the same place, so each
                    // start is handled once and the loop can end.
                    val intent = (shadowOf(screen).nextStartedActivity ?: shadowOf(phone.app).nextStartedActivity)!!
                    println("Started: ${intent.component?.className ?: intent.action}")
                    // An intent with no component, or one naming a class that is not an activity,
                    // is printed but leaves the current screen as it is.
                    val next = intent.component?.let { Class.forName(it.className) }
                    if (next != null && Activity::class.java.isAssignableFrom(next)) {
                        @Suppress("UNCHECKED_CAST")
                        screen = Robolectric.buildActivity(next as Class<out Activity>, intent).setup().get()
                        phone.idleFor(1000)
                    }
                }
                println("After \"$step\": ${screen.javaClass.simpleName} ${Screen.texts(screen)}")
            }
            println("Messages the phone sent to the watch:")
            WearableHost.awaitSent(1, 2000).forEach { println("  -> ${it.nodeId} ${it.path} \"${it.text}\"") }
            println("Screenshot: ${Screen.screenshot(screen, File("target/phone-start.png")).absolutePath}")
        }
    }
}
