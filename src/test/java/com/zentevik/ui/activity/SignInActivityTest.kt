/*
 * Exercises SignInActivity and the welcome screen's routes into it, with accounts registered in
 * the Amplify Cognito plugin and users in BackendServer. Email sign-in is checked for its
 * validation messages and for a wrong password's toast. It is also checked for what a success
 * stores in prefs and sends to the backend. A user with documents to accept must accept them in a
 * dialog before the logged-in flag is set. Guest, Google and Apple sign-in are followed from the
 * button click to MenuActivity.
 */
package com.zentevik.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.host.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

/** Signing in (SignInActivity) against the sign-in stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    private val phone = PhoneHarness().apply { restart(null) }
    private val backend = BackendServer().pointApp()
    /**
     * Holds every started-activity class name drained so far, so starts seen during one poll are
     * not lost before the screen being waited for shows up.
     */
    private val started = mutableListOf<String?>()

    @After
    fun stop() = backend.close()

    private fun signInScreen(intent: Intent? = null) = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()

    /** Waits until the screen was started (the app's screens are started on the main thread). */
    private fun opened(screen: Class<out Activity>) = phone.awaitTrue {
        // Each poll drains the whole started-activity queue into started. remove returns true,
        // ending the wait, only once screen's name is there. It takes out just that one entry, so
        // a later wait for the same class needs a new start.
        generateSequence { shadowOf(phone.app).nextStartedActivity }.forEach { started += it.component?.className }
        started.remove(screen.name)
    }

    @Test
    fun emailSignInChecksTheInputAndStoresTheUserThenOpensTheMenu() {
        AWSCognitoAuthPlugin.addAccount("ann@example.com", "Secret123")
        // addUser returns the backend's JSON record for the user, which the test later reads for
        // user_id and the time zone the app sends.
        val user = backend.addUser("ann@example.com")
        val screen = signInScreen()
        val view = screen.binding

        // An empty field and then an address without an @ must each put a different message in the
        // same validation view.
        view.btnSignIn.performClick()
        assertEquals(screen.getString(R.string.error_empty_email), view.signInEmailValidation.text)
        view.edtLoginEmail.setText("ann.example.com")
        view.btnSignIn.performClick()
        assertEquals(screen.getString(R.string.error_valid_email), view.signInEmailValidation.text)

        // Typing a valid address must hide the message at once, before any click.
        view.edtLoginEmail.setText("ann@example.com")
        assertEquals(View.GONE, view.signInEmailValidation.visibility)
        // A wrong password must surface the auth plugin's error text as a toast, matched exactly.
        view.edtLoginPassword.setText("Secret999")
        view.btnSignIn.performClick()
        assertTrue(phone.awaitTrue { ShadowToast.getTextOfLatestToast() == "Incorrect username or password." })

        view.edtLoginPassword.setText("Secret123")
        view.btnSignIn.performClick()
        // A success must open the menu, set the logged-in flag, store the backend's user_id and a
        // login JSON holding the username.
        assertTrue(opened(MenuActivity::class.java))
        assertTrue(phone.prefs.getBoolean("PREF_KEY_IS_LOGGED_IN", false))
        assertEquals(user.get("user_id").asString, phone.prefs.getString("PREF_KEY_USER_ID", null))
        assertTrue(phone.prefs.getString("PREF_KEY_LOGIN_DATA", null)!!.contains("\"username\":\"ann@example.com\""))
        // The time zone reaches the backend user after the menu opens, so it is awaited and must
        // equal the device's default zone.
        assertTrue(phone.awaitTrue { user.has("timezone") })
        assertEquals(TimeZone.getDefault().id, user.get("timezone").asString)
    }

    @Test
    fun documentsToAcceptAreShownAndAcceptingThemGoesOn() {
        AWSCognitoAuthPlugin.addAccount("ann@example.com", "Secret123")
        // The two titles give the user documents to accept, which makes the dialog appear instead
        // of the menu.
        val user = backend.addUser("ann@example.com", "Terms of use", "Privacy policy")
        val screen = signInScreen()
        screen.binding.edtLoginEmail.setText("ann@example.com")
        screen.binding.edtLoginPassword.setText("Secret123")
        screen.binding.btnSignIn.performClick()

        // The dialog is found by its fragment tag; until it is accepted the logged-in flag stays
        // false.
        assertTrue(phone.awaitTrue { screen.supportFragmentManager.findFragmentByTag("newItemDialogFragment")?.isAdded == true })
        val dialog = screen.supportFragmentManager.findFragmentByTag("newItemDialogFragment")!!
        assertFalse(phone.prefs.getBoolean("PREF_KEY_IS_LOGGED_IN", false))
        dialog.requireView().findViewById<Button>(R.id.btnAcceptDocuments).performClick()
        assertTrue(opened(MenuActivity::class.java))
        // Accepting must both empty the user's documents array on the backend and set the
        // logged-in flag.
        assertEquals(0, user.getAsJsonArray("documents").size())
        assertTrue(phone.prefs.getBoolean("PREF_KEY_IS_LOGGED_IN", false))
    }

    @Test
    fun guestGoogleAndAppleSignIn() {
        // The welcome screen's buttons; its guest text: the backend makes a guest account, the app signs in with it.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The sign-in button starts SignInActivity plainly, while the guest text starts it with
        // EXTRA_GUEST set to true.
        welcome.findViewById<View>(R.id.btnSignIn).performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(phone.app).nextStartedActivity.component?.className)
        welcome.findViewById<View>(R.id.txtSignInGuest).performClick()
        val guest = shadowOf(phone.app).nextStartedActivity
        assertTrue(guest.getBooleanExtra(SignInActivity.EXTRA_GUEST, false))
        // Starting SignInActivity with that very intent runs the guest path with no clicks;
        // single() then demands exactly one backend user, marked guest.
        signInScreen(guest)
        assertTrue(opened(MenuActivity::class.java))
        assertTrue(backend.users.values.single().get("guest").asBoolean)

        // Google and Apple on the hosted page: a known user logs in, a new one is signed up.
        val plugin = Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as AWSCognitoAuthPlugin
        // Only ann is added to the backend, so ann signs in with Google against an existing user
        // and bob signs in with Apple with no backend record.
        backend.addUser("ann@example.com")
        for ((user, apple) in listOf("ann@example.com" to false, "bob@example.com" to true)) {
            AWSCognitoAuthPlugin.addAccount(user, "Secret123")
            val screen = signInScreen()
            (if (apple) screen.binding.cardAppleSignIn else screen.binding.cardGoogleSignIn).performClick()
            // The card click must start the hosted page for a result, with the plugin's request
            // code and the provider's key in the identity_provider query parameter.
            val page = shadowOf(screen).nextStartedActivityForResult
            assertEquals(AWSCognitoAuthPlugin.WEB_UI_REQUEST_CODE, page.requestCode)
            val provider = if (apple) AuthProvider.apple() else AuthProvider.google()
            assertEquals(provider.providerKey, page.intent.data?.getQueryParameter("identity_provider"))
            // The page's answer is delivered as RESULT_OK with a VIEW intent carrying the URI
            // signInOnHostedPage gives for that user and password.
            shadowOf(screen).receiveResult(page.intent, Activity.RESULT_OK, Intent(Intent.ACTION_VIEW, plugin.signInOnHostedPage(user, "Secret123")))
            assertTrue(opened(MenuActivity::class.java))
            // The username is pulled out of the stored login JSON with a regex, so each pass
            // checks that its own user was saved rather than the previous one.
            assertEquals(user, phone.prefs.getString("PREF_KEY_LOGIN_DATA", null)?.let { Regex("\"username\":\"([^\"]+)\"").find(it)?.groupValues?.get(1) })
        }
        // The record created for bob is expected to have auth_type 3.
        assertEquals(3, backend.users.getValue("bob@example.com").get("auth_type").asInt)
    }
}
