/*
 * Drives the password-reset screen reached from a forgot-password flow: the user enters a one-time
 * code and a new password, and the screen sends them to CognitoVM with the email passed in the
 * launching intent. Input listeners keep a live checklist of password rules in
 * otpPasswordValidation, while validateInputs gates every reset request. ViewModel observers then
 * chain the rest: a sign-in result leads to login, a login result stores the access token and
 * requests account info, and that info is saved to the "immersion_preference" store before
 * BluetoothStateChecker.navigateTo opens the next screen and this one finishes.
 */
package com.zentevik.ui.activity

import eb.ActivityVerificationBinding
import com.google.gson.GsonBuilder
import com.zentevik.ui.BaseCompatActivity
import common.AppSession
import common.BluetoothStateChecker
import common.TextInputHelper

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Observer

import com.zentevik.R
import com.zentevik.api.requestModel.TimeZoneRequest
import com.zentevik.api.responseModel.LoginData
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.ui.viewmodel.CognitoVM
import com.zentevik.utils.OtpView

import java.util.regex.Pattern

class VerificationActivity : BaseCompatActivity() {

    private lateinit var binding: ActivityVerificationBinding
    private val TAG = "VerificationActivity"

    //ViewModel for Cognito auth
    private val cognitoViewModel: CognitoVM by viewModels()

    /**
     * Set to true when a reset request is sent and back to false when a login, delete-account or
     * empty account-info result arrives.
     */
    var isLoading = false
    private lateinit var loginDataResponse : LoginData
    private val deviceViewModel: DeviceViewModel by viewModels()

    /**
     * Filled only from the "forgot_email" intent extra and used as the account identifier for
     * reset, resend, sign-in and login calls.
     */
    private var forgotEmail = ""
    /**
     * Rebuilt by each validatePassword call, so it always describes the text that was last
     * checked.
     */
    private var passwordError = ""
    /**
     * Captured by validateInputs, so every resetPassword call must come after a validateInputs
     * call that returned true.
     */
    private var otp = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Paired with unregisterCloseAllReceiver in onDestroy; failures in either are caught so
        // the screen still opens and closes.
        try{
            registerCloseAllReceiver()
        }catch (e:java.lang.Exception) {
            e.printStackTrace()
        }


        binding.headerVerification.layoutBack.setOnClickListener {
            finish()
        }

        binding.edtNewPassword.doOnTextChanged { text, start, before, count ->
            validatePassword(binding.edtNewPassword.text.toString())
        }

        binding.btnValidateOtp.setOnClickListener {
            if (validateInputs()){
                isLoading=true
                // Send the reset only after validateInputs has refreshed otp and passwordError.
                cognitoViewModel.resetPassword(forgotEmail,TextInputHelper.getText(binding.edtNewPassword),otp)
            }
        }

        binding.edtNewPassword.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus) {
                validatePassword(binding.edtNewPassword.text.toString())
            }
        }

        // Changing the code rechecks the password only once the password field has text.
        binding.otpView.doOnTextChanged { _, _, _, _ ->
            if(TextInputHelper.getText(binding.edtNewPassword).isNotEmpty())
                validatePassword(binding.edtNewPassword.text.toString())
        }

        binding.otpView.setOnCompleteListener {
            // Only surfaces error messages; the result is ignored and no request is sent.
            validateInputs()
        }

        binding.btnReesndVerificationCode.setOnClickListener {
            cognitoViewModel.resendVerificationCode(forgotEmail)
        }

        binding.edtNewPassword.setOnEditorActionListener { v, actionId, event ->
            if( actionId== EditorInfo.IME_ACTION_DONE) {
                if (validateInputs()) {
                    isLoading = true
                    cognitoViewModel.resetPassword(forgotEmail,TextInputHelper.getText(binding.edtNewPassword),otp)
                }
            }
            // Returning true consumes every editor action, not only DONE.
            true
        }


        intent?.extras?.let { bundle ->
            if (bundle.containsKey("forgot_email")) {
                // If the extra is missing, forgotEmail keeps its initial value.
                forgotEmail = bundle.getString("forgot_email", "")
            }
        }


        cognitoViewModel.resetPasswordResponse?.observe(this){ result ->
            handleResponse(result.resultBoolean, result.resultString, result.resultBoolean)
        }


        cognitoViewModel.deleteAccountResponse?.observe(this, Observer {
            isLoading=false
        })
        cognitoViewModel.signInResponse?.observe(this, Observer{
            if(it.NewPasswordRequired){
                // This path starts another instance of this screen without the forgot_email extra.
                val i = Intent(this, VerificationActivity::class.java)
                startActivity(i)
                overridePendingTransition(R.anim.right_in,R.anim.right_out)
            }else{
                binding.btnValidateOtp.visibility = View.GONE
                // Logs in with the same email and the newly chosen password; the validate button
                // is hidden while that runs.
                cognitoViewModel.login(forgotEmail,TextInputHelper.getText(binding.edtNewPassword))
            }
        })
        cognitoViewModel.loginResponse?.observe(this, Observer{
            isLoading=false
            if(it.SignedIn) {
                it.AccessToken?.let { token ->
                    getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString("PREF_KEY_ACCESS_TOKEN", token).apply()
                }
                sendAccessToken()
            }else{
                // A failed login reuses the password message view to tell the user to confirm the
                // signup email.
                binding.otpPasswordValidation.text = "Please verify and confirm signup email to continue"
            }

        })

        cognitoViewModel.allInfoResult?.observe(this , Observer {
            it.value?.let { it1 ->
                loginDataResponse = it1
                // A null value only clears isLoading, leaving the user on this screen.
                saveLoginAndProceed(it.location)
            } ?: run { isLoading = false }
        })

    }

    private fun sendAccessToken() {
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("immersion_preference", MODE_PRIVATE)

        val token = sharedPreferences.getString("PREF_KEY_ACCESS_TOKEN", null)
        // Reads the token written just before by the loginResponse observer; apply() updates the
        // in-memory preferences at once, so the read sees it.
        cognitoViewModel?.getAllInfo(token!!)
    }

    private fun saveLoginAndProceed(location: Int) {
        // Saves the account info as JSON and marks the session logged in before navigating, so the
        // next screen can read both.
        getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString("PREF_KEY_LOGIN_DATA", GsonBuilder().create().toJson(loginDataResponse)).apply()
        getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putBoolean("PREF_KEY_IS_LOGGED_IN", true).apply()
        BluetoothStateChecker.navigateTo(location,this)
        onLoginCompleted()
    }

    /**
     * Success text goes green in otpValidation; an "Invalid verification code provided" message
     * (case-insensitive) goes red in the same view; any other failure text goes to
     * otpPasswordValidation; exceptions are swallowed.
     */
    private fun handleResponse(resultBoolean: Boolean, resultString: String, noConfirmation: Boolean) {
        try {
            if (resultBoolean) {
                binding.otpValidation.visibility = View.VISIBLE
                binding.otpValidation.text = resultString
                binding.otpValidation.setTextColor(ContextCompat.getColor(this, R.color.safety_green_result))
                if (!noConfirmation) {
                    AppSession.showLoader(this)
                    cognitoViewModel.signInWithResponse(forgotEmail,TextInputHelper.getText(binding.edtNewPassword))
                }
            } else if (resultString.contains("Invalid verification code provided", true)){
                binding.otpValidation.visibility = View.VISIBLE
                binding.otpValidation.text = resultString
                binding.otpValidation.setTextColor(ContextCompat.getColor(this,R.color.dark_red))
            } else {
                binding.otpPasswordValidation.visibility = View.VISIBLE
                binding.otpPasswordValidation.text = resultString
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Checks run in a fixed order and the first failure sets its message and returns false: empty
     * code, code length other than OtpView.OTP_LENGTH, empty password, then the password pattern.
     */
    private fun validateInputs(): Boolean {
        val newPassword: String = TextInputHelper.getText(binding.edtNewPassword)
        otp = binding.otpView.text.toString()

        // Runs first so passwordError matches the current password before the pattern check may
        // show it.
        validatePassword(newPassword)

        if(otp.isEmpty()) {
            binding.otpValidation.visibility = View.VISIBLE
            binding.otpValidation.text = getString(R.string.error_empty_otp)
            binding.otpValidation.setTextColor(ContextCompat.getColor(this,R.color.dark_red))
            return false
        } else  if(otp.length != OtpView.OTP_LENGTH) {
            binding.otpValidation.visibility = View.VISIBLE
            binding.otpValidation.text = getString(R.string.error_empty_otp_valid)
            binding.otpValidation.setTextColor(ContextCompat.getColor(this,R.color.dark_red))
            return false
        } else if (TextUtils.isEmpty(newPassword)) {
            binding.otpPasswordValidation.visibility = View.VISIBLE
            binding.otpPasswordValidation.text = getString(R.string.password_instruction)
            return false
        } else if (!Pattern.compile("((?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{6,50})").matcher(newPassword).matches()){
            binding.otpPasswordValidation.visibility = View.VISIBLE
            binding.otpPasswordValidation.text = passwordError
            return false
        }

        return true
    }

    /**
     * Marks each met rule in the checklist text and collects unmet ones in passwordError; the
     * 50-character upper limit in validateInputs is not checked here.
     */
    private fun validatePassword(newPassword: String?){
        passwordError = "Password must contains at least"

        // Clears earlier marks so a rule that stops being met loses its highlight.
        BluetoothStateChecker.clearHighlights(binding.otpPasswordValidation, binding.otpPasswordValidation.text.toString())

        // Throws if given null; callers always pass text read from the password field.
        val minChar = newPassword!!.length >= 6
        val hasLowerCase = newPassword.chars().anyMatch { Character.isLowerCase(it) }
        val hasUpperCase = newPassword.chars().anyMatch { Character.isUpperCase(it) }
        val hasDigit = newPassword.chars().anyMatch { Character.isDigit(it) }

        // Mark every rule the password already meets
        if(minChar){
            BluetoothStateChecker.highlightText(binding.otpPasswordValidation, getString(R.string.password_six_char))
        }
        if(hasLowerCase){
            BluetoothStateChecker.highlightText(binding.otpPasswordValidation, getString(R.string.password_lower_case))
        }
        if(hasUpperCase){
            BluetoothStateChecker.highlightText(binding.otpPasswordValidation, getString(R.string.password_upper_case))
        }
        if(hasDigit){
            BluetoothStateChecker.highlightText(binding.otpPasswordValidation, getString(R.string.password_number))
        }
        // The full instruction line is highlighted only when all four rules hold.
        if(minChar && hasLowerCase && hasUpperCase && hasDigit){
            BluetoothStateChecker.highlightText(binding.otpPasswordValidation, getString(R.string.password_instruction))
        }

        if(!minChar){
            passwordError += ", ${getString(R.string.password_six_char)}"
        }
        if(!hasLowerCase){
            passwordError += ", ${getString(R.string.password_lower_case)}"
        }
        if(!hasUpperCase){
            passwordError += ", ${getString(R.string.password_upper_case)}"
        }
        if(!hasDigit){
            passwordError += ", ${getString(R.string.password_number)}"
        }

        // Removes the leading comma left by the first appended rule; for "abc12" the result is
        // "Password must contains at least" followed by the six-character text, a comma, then the
        // uppercase text.
        passwordError = passwordError.replaceFirst(",".toRegex(), "")
    }


    /**
     * The next screen is open (BluetoothStateChecker.navigateTo); this one and its loader close.
     */
    private fun onLoginCompleted() {
        // Hides the loader shown by handleResponse before this screen closes.
        AppSession.hideLoader()
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the slide transition after the default back handling closes the screen.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
        finish()
    }

    companion object{
        const val INITIAL_VALUE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterCloseAllReceiver()
        }catch (e:Exception){}
    }

    private fun updateTimezone(){
        try {
            val tz = BluetoothStateChecker.getTimeZone()
            val timezone = TimeZoneRequest()
            timezone.timezone = tz
            val sharedPreferences: SharedPreferences =
                getSharedPreferences("immersion_preference", MODE_PRIVATE)
            // Without a stored access token no timezone request is sent.
            val token = sharedPreferences.getString("PREF_KEY_ACCESS_TOKEN", null) ?: return
            val timeZoneJson = BluetoothStateChecker.getTimeZone()
            // Sends the device time zone from BluetoothStateChecker.getTimeZone with the stored
            // access token; any exception is swallowed.
            cognitoViewModel.updateTimezone(token,timezone)
        }catch (e:Exception){
        }
    }

}
