/*
 * Runs the welcome screen that decides where a launched app goes. Signed-in users with a network
 * get an Amplify auth session fetch, offline signed-in users go straight to the menu or watch
 * selection, and everyone else only gets the screen refreshed. refreshState resets stored flags,
 * sets the splash layers and button fade, then posts a state value that one observer turns into a
 * session restart (1) or navigation (2). Deep link payloads arrive through the view model's
 * deepLinkData, are decoded from URL-encoded JSON into a DeepLinkModel and kept in the shared
 * "immersion_preference" file. Most steps share that file and connectedWatchCount, which the
 * device list fills asynchronously.
 */
package com.zentevik.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.amplifyframework.core.Amplify
import com.zentevik.R
import com.zentevik.api.requestModel.TimeZoneRequest
import com.zentevik.api.responseModel.LoginData
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.model.CognitoSignUpModel
import com.zentevik.model.DeepLinkModel
import com.zentevik.model.DeepLinkResponse
import com.zentevik.ui.viewmodel.CognitoVM
import com.zentevik.ui.viewmodel.WelComeVM
import eb.WelcomeBinding
import dialog.ProgressDialog
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.zentevik.ui.BaseCompatActivity
import p5.ActivityHelper
import wa.AuthErrorHandler
import wa.AuthSuccessHandler
import common.AppSession
import common.BluetoothStateChecker.getTimeZone
import common.BluetoothStateChecker.logMessage
import common.BluetoothStateChecker.sendLogs
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class WelcomeActivity : BaseCompatActivity() {

    private val loginViewModel by viewModels<CognitoVM>()
    private val viewModel by viewModels<WelComeVM>()
    private val deviceViewModel by viewModels<DeviceViewModel>()
    private lateinit var binding: WelcomeBinding
    /**
     * Written by the device list observer set up in onCreate and read by navigateToMenu to choose
     * between the menu and watch selection; it stays 0 until that observer fires.
     */
    private var connectedWatchCount: Int = 0
    private val activityHelper = ActivityHelper(this)
    private var signUpModel: CognitoSignUpModel? = null
    private var loginData: LoginData? = null

    companion object {
        private const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WelcomeBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.btnSignIn.setOnClickListener { startActivity(Intent(this, SignInActivity::class.java)) }
        // A guest signs in on the sign-in screen, the way its own guest text does.
        binding.txtSignInGuest.setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java).putExtra(SignInActivity.EXTRA_GUEST, true))
        }
        viewModel.deepLinkData.observe(this) { handleDeepLink(it) }
        // When getDevices() returns null no observer is added, so the count stays 0 and navigation
        // goes to watch selection.
        deviceViewModel.getDevices()?.observe(this) { connectedWatchCount = it.size }
        val prefEditor: SharedPreferences.Editor =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
        // handleDeepLink sets this flag back to true when a link with a session code arrives, so
        // the two writes depend on which runs last.
        prefEditor.putBoolean("PREF_KEY_IS_FIRST_TIME_QUESTION", false).apply()
        try {
            // A failure to register is only printed, and the screen still opens.
            registerCloseAllReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Any exception from unregistering is ignored so destruction carries on.
        try {
            unregisterCloseAllReceiver()
        } catch (e: Exception) {
        }
    }

    /**
     * handleDeepLink sets this on each of its outcomes: the branch that opens watch selection
     * leaves it true, every other branch with a session code, or with an empty one, leaves it
     * false.
     */
    var isDeepLinkPending = false

    override fun onStart() {
        super.onStart()
        Log.e("<><><>", "onStart")


        // An intent with a "from" extra skips the login check and only refreshes. Because this
        // runs each time the activity becomes visible, coming back from another screen repeats the
        // check.
        if (intent != null && intent.hasExtra("from")) {
            refreshState()
        } else {
            runOnUiThread {

                run {
                    initAuthSession()
                }
            }

        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the next onStart see the new extras. The
        // force-new-session extra is put on that same object, so it is visible through getIntent()
        // when the session restarts.
        setIntent(intent)
        intent.putExtra("branch_force_new_session", true)
        runOnUiThread {
            run {
                viewModel.initBranchSession()
            }
        }

    }

    override fun onRestart() {
        super.onRestart()
        Log.e("<><><>", "onRestart")

    }

    override fun onResume() {
        super.onResume()
        Log.e("<><><>", "onResume")
    }


    fun sendAccessToken() {
        val preferences =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
        val userAccessToken = preferences.getString("PREF_KEY_ACCESS_TOKEN", null)
        // The !! throws a NullPointerException when no token is stored, so this must run only once
        // PREF_KEY_ACCESS_TOKEN has been written.
        getCognitoVm()?.getAllInfo(userAccessToken!!)
    }

    private fun initAuthSession() {
        val prefEditor =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
        val isLoggedIn = prefEditor.getBoolean("PREF_KEY_IS_LOGGED_IN", false)
        // Log type 2 is sent for every user, signed in or not. The callback forwards each URL and
        // request to CognitoVM.addLog.
        sendLogs(
            logType = 2,
            activity = this@WelcomeActivity,
        ) { urlString, logAddRequest ->
            getCognitoVm()?.addLog(
                urlString,
                logAddRequest
            )
        }
        // Users who are not signed in only get the screen refresh, after the log upload above.
        if (isLoggedIn) {
            // An unknown network state leaves the screen as it is
            viewModel.networkHelper.isNetworkConnected()?.let { isConnected ->
                if (isConnected) {
                    // Success and failure handlers share one callback handler, so both outcomes of
                    // the session fetch report to one place. An exception thrown by the call
                    // itself is swallowed and leaves the screen as it is.
                    val authCallbackHandler = AuthCallbackHandler(this)
                    try {
                        Amplify.Auth.fetchAuthSession(
                            AuthSuccessHandler(this, authCallbackHandler),
                            AuthErrorHandler(this, authCallbackHandler)
                        )
                    } catch (_: Exception) {
                    }
                } else {
                    // Offline signed-in users skip the session check. The 1 ms post moves
                    // navigation out of the current call and onto a later pass of the main loop.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            navigateToMenu(false)

                        }, 1L
                    )
                }
            }
        } else {
            refreshState()
        }
    }


    /**
     * Both paths finish this activity after the slide animation, so back does not return here.
     * With fromFingerPulse true the menu gets "isFrom" = "Finger Pulse" and BLE_CONNECTION_FLAG 2,
     * otherwise an empty bundle; the calls in this class pass false.
     */
    private fun navigateToMenu(fromFingerPulse: Boolean) {
        Log.e("<><><>Menu ", this.toString())
        if (connectedWatchCount > 0) {
            val bundle = Bundle()
            if (fromFingerPulse) {
                bundle.putString("isFrom", "Finger Pulse")
                bundle.putInt("BLE_CONNECTION_FLAG", 2)
            }
            val intent = Intent(this, MenuActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
            closeScreen()
        } else {
            // No counted watch, for example before the device observer has delivered, sends the
            // user to watch selection.
            startActivity(Intent(this, SelectWatchActivity::class.java))
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
            closeScreen()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result without data resets AppSession.current, whatever the request code. So a 49281
        // result can still reach Amplify with null data after the reset.
        if (data == null) {
            AppSession.current.reset()
        }
        if (requestCode == 49281) {
            Amplify.Auth.handleWebUISignInResponse(data)
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun handleDeepLink(dataParam: String) {
        val preferences =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
        val iomapper = GsonBuilder().create()
        // The payload is URL-decoded before Gson parses it as JSON. A null response or null
        // session code returns with no state change, while an empty session code only refreshes.
        val decodedStr = URLDecoder.decode(dataParam, "UTF-8")
        val response: DeepLinkResponse? = iomapper.fromJson(decodedStr, DeepLinkResponse::class.java)
        if (response == null || response.sessioncode == null) return
        if (response.sessioncode!!.isNotEmpty()) {
            var model = DeepLinkModel()
            // Missing strings become "", so the stored model holds no nulls except env, which is
            // copied as it is.
            model.passthrough = (response.passthrough ?: "")
            model.session_code = (response.sessioncode ?: "")
            model.webtoken = (response.webtoken ?: "")

            model.is_deeplink_request = false
            model.is_webtoken_request = false

            model.pid = (response.pid ?: "")

            model.is_deeplink_enabled = true

            var devicetype = ""


            // fingerpulse true gives "PUL" whatever devicetype says. Otherwise "WEAROS" in any
            // case, e.g. "WearOS", gives "WE", and any other value is kept, with null becoming "".
            devicetype =
                if (response.fingerpulse == true) {
                    "PUL"
                } else {
                    if (response.devicetype.equals("WEAROS", true)) {
                        "WE"
                    } else {
                        response.devicetype ?: ""
                    }
                }


            model.device_type = (devicetype)


            model.env = (response.env)

            var prefEditor: SharedPreferences.Editor =
                getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
            // Sets back to true the first-time-question flag that onCreate cleared.
            prefEditor.putBoolean("PREF_KEY_IS_FIRST_TIME_QUESTION", true).apply()

            logMessage(this, "Branch IO")

            val isLoggedIn = preferences.getBoolean("PREF_KEY_IS_LOGGED_IN", false)

            // Signed-in users skip the environment check. The model and device are stored for
            // later screens and the TYPE_B login flag is cleared.
            if (isLoggedIn) {
                isDeepLinkPending = false


                var prefEditor: SharedPreferences.Editor =
                    getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
                prefEditor.putBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false).apply()
                refreshState()

                var pref =
                    getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                var mapper = GsonBuilder().create()
                val str = mapper.toJson(model)
                pref!!.edit().putString("PREF_KEY_DEEP_LINK_MODEL", str).apply()
                if (response.fingerpulse == true) {
                    pref!!.edit().putString("PREF_KEY_DEEPLINK_DEVICE", "PUL").apply()
                } else {
                    if (response.devicetype.equals("WEAROS", true)) {
                        pref!!.edit().putString("PREF_KEY_DEEPLINK_DEVICE", "WE").apply()
                    } else {
                        // Unlike model.device_type, this stores devicetype as it is, so a null
                        // devicetype is written as null.
                        pref!!.edit().putString("PREF_KEY_DEEPLINK_DEVICE", response.devicetype)
                            .apply()
                    }

                }

            } else {
                // The app environment defaults to 3 when unset. An env containing "Dev" maps to 1,
                // "QA" to 2 and "Prod" to 3, ignoring case and checked in that order, so "ProdQA"
                // gives 2; anything else gives -1. For example, app env 3 with link env "qa-test"
                // gives 2, which does not match and shows the dialog.
                val appEnvType = preferences.getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)
                var deepLinkEnv = -1
                if (model.env != null && model.env!!.contains("Dev", true)) {
                    deepLinkEnv = 1
                } else if (model.env != null && model.env!!.contains("QA", true)) {
                    deepLinkEnv = 2
                } else if (model.env != null && model.env!!.contains("Prod", true)) {
                    deepLinkEnv = 3
                }
                Log.e("<><><> Deeplink Env", deepLinkEnv.toString())
                Log.e("<><><> App Env", appEnvType.toString())

                // The deep link targets another environment than the app
                if (appEnvType != deepLinkEnv && !model.env.isNullOrEmpty()) {
                    isDeepLinkPending = false
                    refreshState()
                    val message =
                        "Please change your environment to proceed.\nYour deeplink environment is ${model.env}"
                    try {
                        // The dialog cannot be cancelled and has one button, which
                        // DismissOnCallback handles. Any exception while showing it, such as
                        // FragmentManager refusing a show after state is saved, is swallowed.
                        val dialog = ProgressDialog.newInstance(
                            R.drawable.ic_alert,
                            resources.getString(R.string.environment_title),
                            message,
                            "Okay"
                        )
                        dialog.isCancelable = false
                        dialog.isSingleButton = true
                        dialog.clickListener = DismissOnCallback()
                        val fragmentManager = supportFragmentManager
                        if (!dialog.isVisible && !dialog.isAdded) {
                            dialog.show(fragmentManager, ProgressDialog::class.java.simpleName)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    if (response.fingerpulse == true) {
                        getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
                            .putString("PREF_KEY_DEEPLINK_DEVICE", "PUL").apply()
                    } else {
                        getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
                            .putString(
                                "PREF_KEY_DEEPLINK_DEVICE",
                                if (response.devicetype.equals(
                                        "WEAROS",
                                        true
                                    )
                                ) "WE" else response.devicetype
                            ).apply()
                    }


                    // A model with an empty device type (no fingerpulse and no devicetype) is
                    // stored without TYPE_B login, and the user stays on this screen.
                    if (model.device_type != null && model.device_type!!.isEmpty()) {
                        isDeepLinkPending = false
                        refreshState()
                        var prefEditor: SharedPreferences.Editor =
                            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
                        prefEditor.putBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false).apply()
                        var pref =
                            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                        var mapper = GsonBuilder().create()
                        val str = mapper.toJson(model)
                        pref!!.edit().putString("PREF_KEY_DEEP_LINK_MODEL", str).apply()
                    } else {

                        // Any other device type stores the model, sets TYPE_B login to true and
                        // sends the user to watch selection.
                        var pref =
                            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                        var mapper = GsonBuilder().create()
                        val str = mapper.toJson(model)
                        pref!!.edit().putString("PREF_KEY_DEEP_LINK_MODEL", str).apply()

                        prefEditor =
                            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
                        prefEditor.putBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", true).apply()

                        pref =
                            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                        mapper = GsonBuilder().create()
                        val s = mapper.toJson(model)

                        pref!!.edit().putString("PREF_KEY_DEEP_LINK_MODEL", s).apply()
                        isDeepLinkPending = false
                        // finish() only schedules destruction, so the refresh and startActivity
                        // below still run in this call.
                        closeScreen()
                        isDeepLinkPending = true
                        refreshState()
                        startActivity(Intent(this@WelcomeActivity, SelectWatchActivity::class.java))
                    }
                }
            }
        } else {
            isDeepLinkPending = false
            refreshState()
        }
    }

    fun refreshState() {
        // Each refresh clears the camera deep link flag and restarts the session through the view
        // model.
        val prefEditorHandleDeeplink: SharedPreferences.Editor =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
        prefEditorHandleDeeplink.putBoolean(
            "PREF_KEY_IS_DEEPLINK_FROM_CAMERA",
            false
        ).apply()
        runOnUiThread {
            run {
                viewModel.initBranchSession()
            }
        }
        val prefEditor = getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
        // The value saved under PREF_KEY_FCM_TOKEN is the device's ANDROID_ID from
        // Settings.Secure.
        val token = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )
        prefEditor.edit().putString("PREF_KEY_FCM_TOKEN", token).apply()
        with(binding) {
            // Signed-in users see the buttons at half alpha. The delayed post below reads that
            // alpha back to choose the state value, so changing these numbers changes navigation.
            if (getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                    .getBoolean("PREF_KEY_IS_LOGGED_IN", false)
            ) {
                btnSignIn.alpha = .5f
                btnSignUp.alpha = .5f
                txtSignInGuest.alpha = .5f
            } else {
                btnSignIn.alpha = 1f
                btnSignUp.alpha = 1f
                txtSignInGuest.alpha = 1f
            }
        }

        // The first run ("PREF_KEY_IS_FRIST_TIME" unset) shows the black layers, sets the flag and
        // hands the layers to hideColorLayer after 2.5 s. Later runs show the white view at once.
        val is_first = getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
            .getBoolean("PREF_KEY_IS_FRIST_TIME", false)
        if (is_first == true) {
            binding?.whiteView?.alpha = 1f
            binding?.blackView?.alpha = 0f
            binding?.blackSplash?.alpha = 0f
        } else {
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("PREF_KEY_IS_FRIST_TIME", true).apply()

            binding?.whiteView?.alpha = 0f
            binding?.blackView?.alpha = 1f
            binding?.blackSplash?.alpha = 1f

            Handler(Looper.getMainLooper()).postDelayed({
                lifecycleScope.launch {
                    binding?.let {
                        hideColorLayer(it, this@WelcomeActivity, this)

                    }

                }
            }, 2500)
        }


        val prefEditorNotification: SharedPreferences.Editor =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit()
        // Each refresh clears the stored notification value to "".
        prefEditorNotification.putString(
            "PREF_KEY_NOTIFICATION_VALUE",
            ""
        ).apply()

        try {
            // After 4 ms the state becomes 2 for a signed-in screen (alpha 0.5) or 1 otherwise. By
            // then the observer added further down in this call is in place when the call runs on
            // the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                if (binding.btnSignIn.alpha==.5f){
                    viewModel.state.value = 2
                }else{
                    viewModel.state.value = 1
                }
            }, 4L)
        } catch (e: Exception) {
        }


        // Only Wi-Fi or cellular transport counts. An ethernet-only connection leaves hasNetwork
        // false and shows the toast.
        val cm = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val n = cm.activeNetwork
        var hasNetwork = false
        if (n != null) {
            val nc: NetworkCapabilities? = cm.getNetworkCapabilities(n)
            //It will check for both wifi and cellular network
            hasNetwork = nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        }

        if (hasNetwork) {
            // The scope is new and not tied to the activity lifecycle, so finishing the activity
            // does not cancel the device info send.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                sendDeviceInfo(this@WelcomeActivity)
            }
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_LONG).show()
        }

        runOnUiThread {
            run {
                // Only the first refresh adds the observer, so each state change is acted on once.
                if (!viewModel.state.hasObservers()) viewModel.state.observe(this@WelcomeActivity) { value ->
                    when (value) {
                        // State 1 restarts the session and state 2 navigates. Any other value does
                        // nothing.
                        1 -> viewModel.initBranchSession()
                        2 -> navigateToMenu(false)
                    }
                }

            }
        }
    }

    /**
     * Sends the current time zone only when an access token is stored. Any exception, including
     * one from the view model call, is ignored.
     */
    fun sendTimeZone() {
        try {
            val timezone = getTimeZone()
            val timezoneRequest = TimeZoneRequest()

            timezoneRequest.timezone = timezone

            val preferences =
                getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
            val userAccessToken = preferences.getString("PREF_KEY_ACCESS_TOKEN", null)
            if (userAccessToken != null) {

                getTimeZone()

                getCognitoVm().updateTimezone(userAccessToken, timezoneRequest)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a one-button dialog that cannot be cancelled, with the environment title and text,
     * tagged "openWearAppDialog". A failure to show it is ignored.
     */
    fun showWearAppDialog() {
        try {
            val dialog = ProgressDialog.newInstance(
                R.drawable.ic_alert,
                getString(R.string.environment_title),
                resources.getString(R.string.environment_text),
                "Continue"
            )
            dialog.isCancelable = false
            dialog.isSingleButton = true
            dialog.clickListener = DismissOnCallback()
            if (!dialog.isVisible && !dialog.isAdded) {
                dialog.show(supportFragmentManager, "openWearAppDialog")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The methods here, and the log callback in initAuthSession, reach the CognitoVM through this
     * accessor.
     */
    fun getCognitoVm(): CognitoVM {
        return loginViewModel
    }

    fun closeScreen() = finish()

}
