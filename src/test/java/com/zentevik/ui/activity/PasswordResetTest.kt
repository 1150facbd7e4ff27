/*
 * Drives the forgot-password flow through two screens, with the Amplify Cognito plugin and
 * BackendServer as the services behind them. The first test starts ForgotPasswordActivity with an
 * unregistered address in its extra and expects an error. It then types a known address and
 * expects the code-sent layout and a hand-off to VerificationActivity. The second test requests a
 * code itself and opens VerificationActivity. It checks resend, the order of code and password
 * validation, and that a good reset reaches MenuActivity with a working new password.
 */
package com.zentevik.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.host.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch

/** A forgotten password (ForgotPasswordActivity, VerificationActivity) against the sign-in and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    /**
     * The harness is restarted with null as each test instance is made, before any screen is
     * built; both tests read phone.app, phone.prefs and awaitTrue from it.
     */
    private val phone = PhoneHarness().apply { restart(null) }

    /**
     * The same key goes into the launch intent and, in the first test, is expected back on the
     * intent started for VerificationActivity.
     */
    private fun withEmail(email: String) = Intent().putExtra("forgot_email", email)

    @Test
    fun forgotPasswordSendsTheCodeForAKnownEmailAndMovesOnToVerification() {
        AWSCognitoAuthPlugin.addAccount("ann@example.com", "Secret123")
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, withEmail("nobody@example.com")).setup().get()
        val view = screen.binding

        view.btnForgotPassword.performClick()
        // awaitTrue is used because the message appears only after the reset request has been
        // answered.
        assertTrue(phone.awaitTrue { view.forgotEmailValidation.text.startsWith("Sorry, we don't seem to have that email on file") })

        view.edtForgotPasswordEmail.setText("ann@example.com")
        view.btnForgotPassword.performClick()
        // Success shows as the button row becoming visible, the title block hidden and the reset
        // instruction text swapped in; a code must also be on record for the address.
        assertTrue(phone.awaitTrue { view.btnView.visibility == View.VISIBLE })
        assertEquals(View.GONE, view.titleView.visibility)
        assertEquals(screen.getString(R.string.send_reset_password_otp_instruction), view.txtTitle1.text)
        assertNotNull(AWSCognitoAuthPlugin.getSentCode("ann@example.com"))

        view.btnVerifiedOtp.performClick()
        val next = shadowOf(phone.app).nextStartedActivity
        assertEquals(VerificationActivity::class.java.name, next.component?.className)
        assertEquals("ann@example.com", next.getStringExtra("forgot_email"))
    }

    /**
     * use closes the server when the test body ends, whether it passes or throws.
     */
    @Test
    fun verificationRefusesBadInputThenResetsThePasswordAndSignsIn() = BackendServer().pointApp().use { backend ->
        AWSCognitoAuthPlugin.addAccount("ann@example.com", "Secret123")
        // The user must exist on the backend as well as in the auth plugin, since a completed
        // reset goes on to the menu and the logged-in flag.
        backend.addUser("ann@example.com")
        // resetPassword is asynchronous, so the latch blocks until its success callback has run
        // and a first code is on record.
        val sent = CountDownLatch(1)
        Amplify.Auth.resetPassword("ann@example.com", { sent.countDown() }, { throw it }) // as the forgot-password screen did
        sent.await()
        // The first code is kept so the resend below can be shown to issue a different one.
        val firstCode = AWSCognitoAuthPlugin.getSentCode("ann@example.com")
        val screen = Robolectric.buildActivity(VerificationActivity::class.java, withEmail("ann@example.com")).setup().get()
        val code = screen.findViewById<TextView>(R.id.otpView)
        val password = screen.findViewById<EditText>(R.id.edtNewPassword)
        val codeMessage = screen.findViewById<TextView>(R.id.otpValidation)
        val passwordMessage = screen.findViewById<TextView>(R.id.otpPasswordValidation)
        val reset = screen.findViewById<View>(R.id.btnValidateOtp)

        // Resending must replace the stored code and show code_sent formatted with the address.
        screen.findViewById<View>(R.id.btnReesndVerificationCode).performClick()
        assertTrue(phone.awaitTrue { codeMessage.text == screen.getString(R.string.code_sent, "ann@example.com") })
        val newCode = AWSCognitoAuthPlugin.getSentCode("ann@example.com")!!
        assertNotEquals(firstCode, newCode)

        // A valid password with a three-character code must be refused with the empty-OTP message,
        // so the code is checked even when the password is fine.
        password.setText("NewSecret1")
        code.text = "123"
        reset.performClick()
        assertEquals(screen.getString(R.string.error_empty_otp_valid), codeMessage.text)

        // With the real code but a three-letter password, the password message is compared as a
        // literal string.
        password.setText("abc")
        code.text = newCode
        reset.performClick()
        assertEquals("Password must contains at least 6 characters, one uppercase letter, one number", passwordMessage.text.toString())

        // The same code with a valid password completes the reset; the test then waits for
        // MenuActivity and checks the logged-in flag.
        password.setText("NewSecret1")
        reset.performClick()
        assertTrue(phone.awaitTrue { shadowOf(phone.app).nextStartedActivity?.component?.className == MenuActivity::class.java.name })
        assertTrue(phone.prefs.getBoolean("PREF_KEY_IS_LOGGED_IN", false))
        // Signing in with NewSecret1 through Amplify shows the password was changed in the auth
        // plugin, not only that the screen moved on.
        val signedIn = CountDownLatch(1)
        Amplify.Auth.signIn("ann@example.com", "NewSecret1", { signedIn.countDown() }, { throw it })
        signedIn.await()
    }
}
