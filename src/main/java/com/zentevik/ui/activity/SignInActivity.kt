/*
 * Runs the sign-in screen: it inflates the layout, attaches handler objects to the CognitoVM
 * LiveData fields and click, focus and text listeners to the views, then reacts to results those
 * handlers pass back. When login data arrives, onLoginDataReceived stores the user id and the
 * login data as JSON in the "immersion_preference" preferences. If the data lists documents, a
 * non-cancelable documents dialog is shown; if not, user info is requested with the stored access
 * token and the device time zone is sent. completeLogin marks the user as logged in, navigates on
 * and finishes this screen.
 */
package com.zentevik.ui.activity

import eb.SignInBinding

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.core.Amplify
import com.zentevik.R
import com.zentevik.api.responseModel.DocumentsItem
import com.zentevik.api.responseModel.LoginData
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.model.CognitoSignUpModel
import com.zentevik.ui.viewmodel.CognitoVM

import com.zentevik.ui.BaseCompatActivity
import com.google.gson.GsonBuilder

class SignInActivity : BaseCompatActivity() {
    /**
     * Both view models are created on first access and belong to this activity's ViewModelStore,
     * so they survive configuration changes.
     */
    val cognitoViewModel: CognitoVM by ViewModelLazy(
        CognitoVM::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    private val deviceViewModel: DeviceViewModel by ViewModelLazy(
        DeviceViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    lateinit var binding: SignInBinding
    var email: String = ""
    var password: String = ""
    var signUpModel: CognitoSignUpModel? = null
    /**
     * This is set by onLoginDataReceived; completeLogin reads it, so calling completeLogin before
     * any login data arrives throws UninitializedPropertyAccessException.
     */
    lateinit var loginDataResponse: LoginData
    var isBusy = false
    var authProvider: AuthProvider? = null
    companion object {
        const val EXTRA_GUEST = "guest"

        /**
         * The order matters: the user id and login JSON are saved before the branch, so both paths
         * start with the stored data.
         */
        fun onLoginDataReceived(activity: SignInActivity, loginData: LoginData) {
            activity.loginDataResponse = loginData
            val prefs = activity.getSharedPreferences("immersion_preference", android.content.Context.MODE_PRIVATE)
            a0.PrefsUtil.putString(prefs, "PREF_KEY_USER_ID", loginData.userId)
            val jsonStr = GsonBuilder().create().toJson(activity.loginDataResponse)
            prefs.edit().putString("PREF_KEY_LOGIN_DATA", jsonStr).apply()
            // Null entries are dropped first, so a list holding only nulls takes the no-documents
            // branch and goes straight to restoreAccessToken and updateTimeZone.
            val documents = loginData.documents.filterNotNull()
            if (documents.isNotEmpty()) {
                showDocumentsDialogIfNeeded(activity, documents)
            } else {
                activity.restoreAccessToken()
                activity.updateTimeZone()
            }
        }

        private fun showDocumentsDialogIfNeeded(
            activity: SignInActivity,
            documents: List<DocumentsItem>
        ) {
            val pending = fb.DocumentsDialog.pendingDocuments
            val documentsDialog = fb.DocumentsDialog.create(documents)
            // With isCancelable false, back presses and outside touches do not dismiss the dialog,
            // so the user must respond through its listener.
            documentsDialog.isCancelable = false
            documentsDialog.listener = mb.DocumentsListener(activity)
            // Shows the dialog only if none is already added under this tag, so a second show
            // under the same tag is avoided.
            if (activity.supportFragmentManager.findFragmentByTag("newItemDialogFragment") == null) {
                documentsDialog.show(activity.supportFragmentManager, "newItemDialogFragment")
            }
        }
    }
    /**
     * This may run after onLoginDataReceived has already saved the login JSON; it writes the JSON
     * again from the current loginDataResponse and then sets the logged-in flag.
     */
    fun completeLogin(loginType: Int) {
        common.BluetoothStateChecker.sendLogs(
            2,
            this
        ) { urlString, logAddRequest ->
            cognitoViewModel?.addLog(urlString, logAddRequest)
            // The lambda returns Unit explicitly, as the callback expects.
            kotlin.Unit
        }
         val prefs = getSharedPreferences("immersion_preference", android.content.Context.MODE_PRIVATE)
         a0.PrefsUtil.putString(prefs, "PREF_KEY_LOGIN_DATA", GsonBuilder().create().toJson(this.loginDataResponse))

        // apply() writes in the background, so the flag is set in memory before navigateTo runs
        // but may reach disk later.
        prefs.edit().putBoolean("PREF_KEY_IS_LOGGED_IN", true).apply()
        
        common.BluetoothStateChecker.navigateTo(loginType, this)
         goToMain()
    }



    /**
     * This also stores the trimmed input text in the email field. The empty check runs first, so
     * "" shows the empty-email message rather than the invalid-email one. Only valid input clears
     * and hides the error view.
     */
    fun validateEmail(): Boolean {
        email = common.TextInputHelper.getText(binding.edtLoginEmail)
        return when {
            TextUtils.isEmpty(email) -> {
                binding.signInEmailValidation.visibility = View.VISIBLE
                binding.signInEmailValidation.text = getString(R.string.error_empty_email)
                false
            }
            !common.TextInputHelper.isValidEmail(email) -> {
                binding.signInEmailValidation.visibility = View.VISIBLE
                binding.signInEmailValidation.text = getString(R.string.error_valid_email)
                false
            }
            else -> {
                binding.signInEmailValidation.text = ""
                binding.signInEmailValidation.visibility = View.GONE
                true
            }
        }
    }


    /**
     * With no stored token, nothing is requested; otherwise the reply comes through allInfoResult
     * to AllInfoHandler.
     */
    fun restoreAccessToken() {
        val prefs = getSharedPreferences("immersion_preference", android.content.Context.MODE_PRIVATE)
        val accessToken = prefs.getString("PREF_KEY_ACCESS_TOKEN", null)
        if (accessToken != null) {
            cognitoViewModel?.getAllInfo(accessToken)
        }
    }

    /**
     * The time zone is sent only when an access token is stored, and the token is used to
     * authorize the update.
     */
    fun updateTimeZone() {
        try {
            val timeZone = common.BluetoothStateChecker.getTimeZone()
            val timeZoneUpdate = com.zentevik.api.requestModel.TimeZoneRequest()
            timeZoneUpdate.timezone = timeZone
            val prefs = getSharedPreferences("immersion_preference", android.content.Context.MODE_PRIVATE)
            val toekn = prefs.getString("PREF_KEY_ACCESS_TOKEN", null)
            toekn?.let {
                common.BluetoothStateChecker.getTimeZone()
                this.cognitoViewModel.updateTimezone(it, timeZoneUpdate)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Observers are registered after registerCloseAllReceiver, and a failure there is only logged so
     * the screen still attaches its observers.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The binding is inflated before setContentView so that the listeners below attach to the
        // views actually shown.
        super.onCreate(savedInstanceState)
        binding = SignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
        registerCloseAllReceiver()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Each observer uses this activity as its lifecycle owner, so it receives values only
        // while the screen is started and is removed on destroy. A null LiveData field means no
        // observer is attached.
        cognitoViewModel.signInResponse?.observe(this, mb.SignInResponseObserver(0, binding, this))
        cognitoViewModel.loginResponse?.observe(this, mb.LoginResponseObserver(this, 1))

        cognitoViewModel.signInResult?.observe(this, Observer(mb.SignInResultHandler(this)))

        cognitoViewModel.signInError?.observe(this, Observer(mb.SignInErrorHandler(this)))

        cognitoViewModel.ssoLoginResponse?.observe(this, Observer(mb.SsoLoginHandler(binding, this)))

        cognitoViewModel.ssoSignUpResponse?.observe(this, Observer(mb.SsoSignUpHandler(this)))

        cognitoViewModel.signInSuccess?.observe(this, Observer(mb.SignInSuccessHandler(this)))

        cognitoViewModel.guestLoginResponse?.observe(this, Observer(mb.GuestLoginHandler(this)))

        cognitoViewModel.allInfoResult?.observe(this, Observer(mb.AllInfoHandler(this)))

        binding.btnSignIn.setOnClickListener(
          fb.SignInClickListener(this, 3)
        )

        binding.txtSignInGuest.setOnClickListener(
            fb.AccountClickListener(this, 5)
        )
        binding.cardGoogleSignIn.setOnClickListener(fb.ClickListener(this, 9))
        binding.cardAppleSignIn.setOnClickListener(
            fb.AccountClickListener(
                this,
                8
            )
        )

        binding.immersionHeaderBackGesture.backGesture.setOnClickListener(
            fb.ClickListenerLambda(this, 6)
        )
        binding.forgotPassword.setOnClickListener(
            fb.ClickListenerLambda(
                this,
                8
            )
        )

        // Email validation is driven both by focus changes and by text edits through these
        // listener objects.
        binding.edtLoginEmail.onFocusChangeListener = mb.EmailFocusChangeListener(this)

        val etEmail = binding.edtLoginEmail
        etEmail.addTextChangedListener(mb.EmailTextWatcher(this))

        binding.edtLoginPassword.setOnEditorActionListener(mb.PasswordEditorActionListener(binding, this))

        // Opened from the welcome screen's guest text: the guest sign-in starts at once.
        if (intent.getBooleanExtra(EXTRA_GUEST, false)) binding.txtSignInGuest.performClick()
    }

    /**
     * The next screen is open (BluetoothStateChecker.navigateTo); this one and its loader close.
     */
    fun goToMain() {
        common.AppSession.hideLoader()
        finish()
    }

    /**
     * A null result intent resets the current session before the request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null) {
            common.AppSession.current.reset()
        }
        // Results with this request code are passed to Amplify.Auth so that the web UI sign-in can
        // finish.
        if (requestCode == 49281) {
            Amplify.Auth.handleWebUISignInResponse(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide animation is set after super.onBackPressed() so that it applies to this
        // activity's exit.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // This is the counterpart to registerCloseAllReceiver in onCreate. Any exception is
            // caught so that onDestroy still completes.
            unregisterCloseAllReceiver()
        } catch (e: Exception) {
        }
    }


}
