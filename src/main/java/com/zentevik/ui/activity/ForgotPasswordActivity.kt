package com.zentevik.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.zentevik.R
import com.zentevik.ui.viewmodel.CognitoVM
import eb.ForgotPasswordBinding
import fb.ClickListener
import fb.FocusChangeListener
import fb.AccountClickListener
import com.zentevik.ui.BaseCompatActivity
import mb.EditorActionListener
import mb.ResetPasswordResponseObserver
import mb.ForgotEmailTextWatcher
import sa.BackClickListener
import common.TextInputHelper
import java.util.Locale

/**
 * Activity implementation for forgot password screen.
 * Handles password reset requests and email validation.
 */
class ForgotPasswordActivity : BaseCompatActivity() {

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Show the result of the forgot password operation.
         * Displays appropriate UI based on whether the operation was successful.
         *
         * @param isSent Whether the reset password email was sent successfully
         * @param error Error message if the operation failed
         */
        fun ForgotPasswordActivity.showResult(isSent: Boolean, error: String) {
            // On success the email entry area is swapped for the verification buttons, and
            // onBackPressed reverses this.
            if (isSent) {
                binding.titleView.visibility = View.GONE
                binding.btnView.visibility = View.VISIBLE
                binding.txtTitle1.text = getString(R.string.send_reset_password_otp_instruction)
            } else {
                binding.forgotEmailValidation.visibility = View.VISIBLE
                // The check ignores case. A rate-limit message from the service is shown word for
                // word, and every other failure is shown as an unknown email.
                if (error.startsWith("Attempt limit exceeded,", true)) {
                    binding.forgotEmailValidation.text = error
                } else {
                    binding.forgotEmailValidation.text =
                        "Sorry, we don't seem to have that email on file. Please check it's correct and try again."
                }
            }
        }
    }

    var isResetRequested: Boolean = false

    // View binding for the activity
    lateinit var binding: ForgotPasswordBinding

    // ViewModel instance for this activity
    val viewModel: CognitoVM by viewModels()


    var email: String = ""

    /**
     * Handle back button press.
     * Returns to the email step if the verification buttons are shown,
     * otherwise closes the activity and applies exit animation
     */
    override fun onBackPressed() {
        // While the verification buttons are visible, back returns to the email step instead of
        // closing, so the user can fix the address.
        if (binding.btnView.visibility == View.VISIBLE) {
            binding.txtTitle1.text = getString(R.string.forgot_password_description_string)
            binding.titleView.visibility = View.VISIBLE
            binding.btnView.visibility = View.GONE
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
            finish()
        }
    }

    /**
     * Called when the activity is starting.
     * Sets up the UI and initializes required components.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize view binding
        binding = ForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A failure in registerCloseAllReceiver is only logged, so the listeners below are still
        // registered.
        try {
            registerCloseAllReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.header.backLayout.setOnClickListener(BackClickListener(this, 4))

        // add focus change listener on Email EditText
        binding.edtForgotPasswordEmail.onFocusChangeListener = FocusChangeListener(this, 1)

        // add text watcher on EditText
        binding.edtForgotPasswordEmail.addTextChangedListener(ForgotEmailTextWatcher(this))

        binding.btnVerifiedOtp.setOnClickListener(AccountClickListener(this, 3))

        binding.backToVerification.setOnClickListener(ClickListener(this, 6))

        binding.btnForgotPassword.setOnClickListener(AccountClickListener(this, 7))

        // Set editor action listener for the email input field
        binding.edtForgotPasswordEmail.setOnEditorActionListener(EditorActionListener(binding, this))


        // Get email from intent extras if available
        intent.extras?.let {
            // The email is only taken from the intent when the key is present. The "" default
            // covers a null value, and the field is then pre-filled with the address from the
            // previous screen.
            if (it.containsKey("forgot_email")) {
                email = it.getString("forgot_email", "")
                binding.edtForgotPasswordEmail.setText(email)
            }
        }

        // Register observer for the reset password response
        val liveData = viewModel.resetPasswordResponse
        // The resetPasswordResponse LiveData may be null, and then no response is ever observed.
        // Observing with this activity as owner ties the subscription to its lifecycle.
        liveData?.observe(this, ResetPasswordResponseObserver(this))

    }

    /**
     * Clean up resources when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Exceptions thrown by cleanup are deliberately ignored, so destroying the activity
            // never fails.
            unregisterCloseAllReceiver()
        } catch (e: Exception) {

        }
    }

    /**
     * Validate the email input.
     * Checks if the email is not empty and is in valid format, then stores it in lower case.
     *
     * @return Boolean indicating whether the email is valid
     */
    fun validateEmail(): Boolean {
        // This overwrites the email property that was filled from the intent. Only a valid address
        // gets lowercased, so an invalid one stays stored as typed.
        email = TextInputHelper.getText(binding.edtForgotPasswordEmail)
        if (TextUtils.isEmpty(email)) {
            binding.forgotEmailValidation.visibility = View.VISIBLE
            binding.forgotEmailValidation.text = getString(R.string.error_empty_email)
            return false
        }

        if (!TextInputHelper.isValidEmail(email)) {
            binding.forgotEmailValidation.visibility = View.VISIBLE
            binding.forgotEmailValidation.text = getString(R.string.error_valid_email)
            return false
        }

        email = email.lowercase(Locale.ROOT)
        return true
    }

    /**
     * Check the email field.
     * Validates the email input and updates the UI accordingly.
     *
     * @return Boolean indicating if the email field is valid
     */
    fun checkEmailField(): Boolean {
        // This runs the same checks as validateEmail, but it stores nothing in the email property.
        // It also clears and hides the error when the input is valid, which validateEmail never
        // does.
        val email = TextInputHelper.getText(binding.edtForgotPasswordEmail)
        if (TextUtils.isEmpty(email)) {
            binding.forgotEmailValidation.visibility = View.VISIBLE
            binding.forgotEmailValidation.text = getString(R.string.error_empty_email)
            return false
        }

        if (!TextInputHelper.isValidEmail(email)) {
            binding.forgotEmailValidation.visibility = View.VISIBLE
            binding.forgotEmailValidation.text = getString(R.string.error_valid_email)
            return false
        }

        // The text is cleared as well as hidden, so an old message cannot show again when the view
        // is made visible later.
        binding.forgotEmailValidation.text = ""
        binding.forgotEmailValidation.visibility = View.GONE
        return true
    }
}
