/*
 * Shows a web page whose URL comes from the launching intent in a WebView, optionally runs a
 * finger pulse scan alongside it, and manages the toolbar, fullscreen video, pull-to-refresh and
 * orientation around that page. onCreate configures the views and loads the page. From then on,
 * navigation events reach CustomWebViewClient. Its doUpdateVisitedHistory decides whether to
 * finish, keep the first WebView, or switch to the second WebView with a survey-style toolbar. Its
 * onPageFinished shows a loading overlay for 20 seconds on the start page. Leaving normally goes
 * through finishWithResult, which may post an activity marker before returning result 555. The
 * methods share the "immersion_preference" preferences file and the url and toolbarName kept in
 * WebViewVM.
 */
package com.zentevik.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible

import com.zentevik.R
import com.zentevik.api.responseModel.LoginData
import com.zentevik.api.responseModel.SimpleResponse
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.model.CallCompletedMarkerApiRequest
import com.zentevik.ui.viewmodel.SettingVM

import databinding.WebViewBinding

import dialog.SurveyDialog

import pulse.FingerPulseMeter

import com.zentevik.ui.BaseCompatActivity
import base.FingerPulseObserver
import base.FullscreenToggleListener
import base.VideoChromeClient

import viewmodel.WebViewVM

import common.AppSession
import common.BluetoothStateChecker
import common.FullscreenWebChromeClient

import network.ImmersionRepository
import network.ResponseCallback

import com.google.gson.Gson

import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import refresh.RefreshListener

/**
 * The back key is consumed in onKeyDown, so in the shown code the screen closes only through
 * imgBack or an immersion-success URL. Both of those paths end in finishWithResult. url and
 * toolbarName live in an activity-scoped ViewModel, so they survive configuration changes.
 */
class WebViewActivity : BaseCompatActivity() {

    private lateinit var binding: WebViewBinding

    private var isSurvey = false
    private val webViewVm: WebViewVM by viewModels()
    private val settingVm: SettingVM by viewModels()
    /**
     * Nullable because it comes from a safe-call on intent; finishWithResult tests it with ==
     * true, so null and false both take the non-reels path.
     */
    private var isReels: Boolean?=false
    private val sensorVm: SensorViewModel by viewModels()
    /**
     * Created only when the "Finger Pulse" extra is true and null otherwise, so every stop call
     * goes through ?.
     */
    private var pulseMeter: FingerPulseMeter? = null

    /**
     * Filled with orEmpty, so a missing extra gives "" rather than "null"; finishWithResult posts
     * the activity marker only when this is non-empty.
     */
    private var sessionCode: String = ""
    private var stimulusId: String = ""

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Assigning, not or-ing, replaces every other system UI flag with just the light
        // navigation bar flag.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // toString on a null String? gives the text "null", so a missing WEB_VIEW_URL extra makes
        // the stored url "null"; the value is set again further down.
        webViewVm.url = intent?.getStringExtra("WEB_VIEW_URL").toString()


        if (intent.getBooleanExtra("Finger Pulse", false)) {
            // Start Finger Pulse Scan

            pulseMeter = FingerPulseMeter(application, sensorVm)
            // The observer is bound to this activity as lifecycle owner and receives the activity
            // and binding so it can update the views.
            pulseMeter?.pulseData?.observe(
                this,
                FingerPulseObserver(
                    this,
                    binding,
                )
            )
            // The preview view from the layout is handed to the meter, so the scan runs while the
            // page is shown.
            pulseMeter?.start(application, binding.previewView2)

        }
        sessionCode = intent?.getStringExtra("SESSION_CODE").orEmpty()
        stimulusId = intent?.getStringExtra("stimulusId").orEmpty()
        isSurvey = intent.getBooleanExtra("survey", false)
        Log.e("<><><>isSurvey", isSurvey.toString())
        // Errors while registering the close-all receiver are printed and swallowed so page setup
        // still continues.
        try {
            registerCloseAllReceiver()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Installing the custom client routes every navigation through the survey and success
        // rules below.
        binding.webView.webViewClient = CustomWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = true

        val containerView = layoutInflater.inflate(R.layout.view_loading_video, null)
        // The chrome client gets both the normal and the video layout, and the inflated loading
        // view, so fullscreen video can swap layouts; the toggle listener receives the binding to
        // react to those swaps.
        val chromeClient: FullscreenWebChromeClient = VideoChromeClient(
            containerView, binding.nonVideoLayout, binding.videoLayout, binding.webView
        )
        Log.e("<><><>-->", "setOnToggledFullscreen")
        chromeClient.onToggledFullscreen = FullscreenToggleListener(binding)

        binding.webView.webChromeClient = chromeClient

        // State is restored only after the clients are set; loadUrl below still runs afterwards
        // with the stored url.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState)
        }

        val toolbar = binding.toolbarBinding
        isReels = intent?.getBooleanExtra("is_reels",false)
        val url = intent?.getStringExtra("WEB_VIEW_URL")
        webViewVm.url = url.toString()
        // For the terms-conditions address the screen is not kept on and the share-on-open
        // preference is ignored; only the toolbar is simplified.
        if (url.toString().equals(
                "https://www.company-site.example/terms-conditions",
                ignoreCase = true
            )
        ) {
            toolbar.txtCompletedSurvey.visibility = View.GONE
            toolbar.viewDeviceId.visibility = View.GONE
            toolbar.txtTitle.isSingleLine = true
            toolbar.txtTitle.textSize = 16.0f
            toolbar.btnShare.visibility = View.GONE
        } else {
            // Every other page keeps the screen on for as long as this window is shown.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            val sharedPref =
                getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)

            // When this flag is set, a share chooser with the page URL opens right away on top of
            // the page. finishWithResult and finishBackPressed reset the flag to false.
            if (sharedPref.getBoolean("PREF_KEY_IS_DSEEPLINK_SHARE_DEVICE", false)) {
                val urlWeb = webViewVm.url

                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, "")
                i.putExtra(Intent.EXTRA_TEXT, urlWeb)
                startActivity(Intent.createChooser(i, "Share"))
                overridePendingTransition(R.anim.left_in, R.anim.left_out)
            }

            // Both branches hide the share button, and doUpdateVisitedHistory hides it again on
            // the start URL.
            toolbar.btnShare.visibility = View.GONE
            toolbar.txtCompletedSurvey.visibility = View.GONE
            toolbar.viewDeviceId.visibility = View.GONE
            toolbar.txtTitle.isSingleLine = true
            toolbar.txtTitle.textSize = 16f
        }
        toolbar.btnShare.setOnClickListener {

            val urlWeb = webViewVm.url

            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_SUBJECT, "")
            i.putExtra(Intent.EXTRA_TEXT, urlWeb)
            startActivity(Intent.createChooser(i, "Share"))
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
        }
        toolbar.txtCompletedSurvey.setOnClickListener {
        }
        // A missing TOOLBAR_NAME extra becomes the title text "null" through toString.
        val title = intent?.getStringExtra("TOOLBAR_NAME")

        webViewVm.toolbarName = title.toString()

        if (binding.refreshWebView.isRefreshing) {
            binding.refreshWebView.isRefreshing = false
        }

        toolbar.txtTitle.text = webViewVm.toolbarName
        // Locale.ROOT keeps the uppercasing independent of the device language; if the preference
        // is absent the safe call yields null.
        toolbar.txtDeviceId.text =
            getSharedPreferences(
                "immersion_preference",
                Context.MODE_PRIVATE
            ).getString("PREF_KEY_DEVICE_IDENTIFIER", null)?.uppercase(Locale.ROOT)

        binding.webView.loadUrl(webViewVm.url)

        toolbar.txtTitle.setPadding(0, 0, 0, 0)
        toolbar.txtTitle.text = webViewVm.toolbarName
        toolbar.imgBack.setOnClickListener {
            finishWithResult()
        }

        binding.refreshWebView.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.bg_blue),
            ContextCompat.getColor(this, R.color.bg_blue),
            ContextCompat.getColor(this, R.color.bg_blue)
        )
        // The colors are set three times to the same blue, so the spinner shows one solid color.
        binding.refreshWebView.setOnRefreshListener(
            RefreshListener(this, binding)
        )
        // Pull-to-refresh starts disabled in landscape, matching what onConfigurationChanged does
        // on later rotations.
        val orientation = resources.configuration.orientation
        binding.refreshWebView.isEnabled = orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Chooses 11 sp only for the portrait survey toolbar, where the title and the survey text
     * share the bar; in every other case it uses 16 sp.
     */
    private fun updateTitleTextSize() {
        val toolbar = binding.toolbarBinding
        val orientation = resources.configuration.orientation

        // If survey text is visible, check orientation
        if (toolbar.txtCompletedSurvey.visibility == View.VISIBLE) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toolbar.txtTitle.textSize = 16.0f
            } else {
                toolbar.txtTitle.textSize = 11.0f
            }
        } else {
            // Survey text not present: always 16 sp
            toolbar.txtTitle.textSize = 16.0f
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The title size depends on both orientation and survey text visibility, so it is
        // recomputed on each change.
        updateTitleTextSize()
        // Resetting to MATCH_PARENT makes the main WebView fill its FrameLayout again after the
        // size change.
        binding.webView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        when (newConfig.orientation) {
            // In landscape, refresh is disabled, the shared pulse flag is cleared and the overlay
            // is hidden, which also cuts short the 20-second overlay started in onPageFinished.
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.refreshWebView.isEnabled = false
                AppSession.fingerPulseActive.value = false
                AppSession.overlay.hide()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                binding.refreshWebView.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the meter on destroy ends the scan; any exception is ignored so destruction
        // finishes.
        try {
            pulseMeter?.stop()
        } catch (ex: Exception) {
        }
    }

    /**
     * Requests portrait only when the screen is currently landscape, and the request then stays in
     * force for the rest of this activity.
     */
    private fun forcePortrait() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private inner class CustomWebViewClient : WebViewClient() {

        /**
         * Read once when the client is built, with 3 as the fallback; it chooses the environment
         * base used for the survey and embed prefixes.
         */
        private val environmentType: Int? = getSharedPreferences(
            "immersion_preference",
            Context.MODE_PRIVATE
        ).getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)

        /**
         * Every link is loaded into the same view and true is returned, so navigation never leaves
         * the app; JavaScript is turned on again before each load.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            val webSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            view.loadUrl(url)
            return true
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {

            val toolbar = binding.toolbarBinding
            val fm = supportFragmentManager
            try {
                // Any open SurveyDialog fragment is dismissed on every history change; failures
                // while dismissing are ignored.
                for (f in fm.fragments) if (f is SurveyDialog) {
                    f.dismiss()
                }
            } catch (ex: Exception) {
            }

            // Both prefixes share the environment base. If that base is B, "B/embed/x" matches
            // embeddedUrl, and "B/survey-completed/1" matches surveyCompletedUrl.
            val surveyCompletedUrl =
                (BluetoothStateChecker.environmentUrl(environmentType) + "survey-completed/")
            val embeddedUrl =
                (BluetoothStateChecker.environmentUrl(environmentType) + "embed/")

            updateTitleTextSize()
            // This check ignores case, while the finishing check below does not. So
            // "/App/Immersion-Success" only forces portrait, and the lowercase form forces
            // portrait and then finishes. The second forcePortrait, 150 ms later, repeats the
            // request.
            if (url.toString().contains("/app/immersion-success", ignoreCase = true)) {
                forcePortrait()
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    forcePortrait()
                }, 150)
            } else if (url.toString().equals(webViewVm.url, true)) {

                toolbar.btnShare.visibility = View.GONE
                toolbar.txtCompletedSurvey.visibility = View.GONE
                toolbar.viewDeviceId.visibility = View.GONE
                toolbar.txtTitle.isSingleLine = true
                toolbar.txtTitle.text = webViewVm.toolbarName
            }
            if (url.toString().contains("/app/immersion-success")) {
            finishWithResult()
            } else if (!url.toString().startsWith(embeddedUrl)) {
                if (url.toString().startsWith(surveyCompletedUrl)) {
                    if (!intent?.getStringExtra("WEB_VIEW_URL").toString()
                            .equals("https://www.company-site.example/terms-conditions", true)
                    ) {
                        binding.webView1.isVisible = true
                        binding.webView.isVisible = false
                        // The second WebView reuses the same chrome client instance, so fullscreen
                        // video keeps working after the switch.
                        binding.webView1.webChromeClient = binding.webView.webChromeClient

                        // A plain WebViewClient is used here, so later navigation inside webView1
                        // no longer runs these rules.
                        binding.webView1.webViewClient = WebViewClient()
                        binding.webView1.settings.setSupportMultipleWindows(true)
                        binding.webView1.settings.javaScriptEnabled = true
                        binding.webView1.settings.domStorageEnabled = true
                        binding.webView1.settings.allowFileAccess = true
                        binding.webView1.loadUrl(url!!)

                        toolbar.btnShare.visibility = View.GONE
                        // The back arrow is hidden, which removes the toolbar route to
                        // finishWithResult while the survey is shown.
                        toolbar.imgBack.visibility = View.GONE
                        toolbar.imgIcon.visibility = View.VISIBLE
                        toolbar.txtCompletedSurvey.visibility = View.VISIBLE
                        toolbar.viewDeviceId.visibility = View.VISIBLE
                        toolbar.txtTitle.isSingleLine = false
                        toolbar.txtCompletedSurvey.text = "Survey is Completed"
                        toolbar.txtTitle.text = "Please complete this quick survey"
                        toolbar.cordinateLayout.setBackgroundColor(
                            ContextCompat.getColor(
                                this@WebViewActivity,
                                R.color.white
                            )
                        )
                    }
                } else {
                    if (!intent?.getStringExtra("WEB_VIEW_URL").toString()
                            .equals("https://www.company-site.example/terms-conditions", true)
                    ) {
                        binding.webView1.isVisible = true
                        binding.webView.isVisible = false
                        binding.webView1.webChromeClient = binding.webView.webChromeClient

                        binding.webView1.webViewClient = WebViewClient()
                        binding.webView1.settings.setSupportMultipleWindows(true)
                        binding.webView1.settings.javaScriptEnabled = true
                        binding.webView1.settings.domStorageEnabled = true
                        binding.webView1.settings.allowFileAccess = true
                        binding.webView1.loadUrl(url!!)

                        toolbar.btnShare.visibility = View.GONE
                        toolbar.imgBack.visibility = View.GONE
                        toolbar.imgIcon.visibility = View.VISIBLE
                        toolbar.txtCompletedSurvey.visibility = View.VISIBLE
                        toolbar.viewDeviceId.visibility = View.VISIBLE
                        toolbar.txtTitle.isSingleLine = false
                        toolbar.txtCompletedSurvey.text = "Survey is Completed"
                        toolbar.txtTitle.text = "Please complete this quick survey"
                        toolbar.cordinateLayout.setBackgroundColor(
                            ContextCompat.getColor(
                                this@WebViewActivity,
                                R.color.white
                            )
                        )
                        toolbar.txtTitle.setTextColor(
                            ContextCompat.getColor(
                                this@WebViewActivity,
                                R.color.text_motto
                            )
                        )
                    }
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Log.e("<><><>AAA", "$url")
            // Stops the refresh spinner for any finished page, including pages loaded by
            // pull-to-refresh.
            binding.refreshWebView.isRefreshing = false
            if (!url.toString().equals(
                    "https://www.company-site.example/terms-conditions",
                    ignoreCase = true
                )
            ) {
                val orientation = this@WebViewActivity.resources.configuration.orientation

                // Kotlin's nullable equals with ignoreCase handles a null url without throwing;
                // the overlay appears only for the start page in portrait.
                if (
                    url.equals(webViewVm.url, true) &&
                    orientation != Configuration.ORIENTATION_LANDSCAPE
                ) {
                    // Raising the shared pulse flag together with a loading overlay marks the scan
                    // as active. The delayed runnable lowers the flag again after 20000 ms, which
                    // is 20 seconds.
                    AppSession.fingerPulseActive.value = true
                    AppSession.overlay.show(
                        context = this@WebViewActivity,
                        showText = false,
                        showLoading = true,
                        imageVisible = false,
                        imageRes = R.drawable.monophy,
                        message = ""
                    )

                    val handler = android.os.Handler(Looper.getMainLooper())
                    val runnable = Runnable {
                        try {
                            // this runs after delay
                            AppSession.fingerPulseActive.value = false
                            AppSession.overlay.hide()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    handler.postDelayed(runnable, 20000L)// run after 20 sec
                }
            }
        }
    }

    /**
     * Returning true consumes the back key, so the system back action never reaches the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed here
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The main WebView's history goes into the bundle and is read back in onCreate and
        // onRestoreInstanceState.
        binding.webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

        super.onRestoreInstanceState(savedInstanceState)
        binding.webView.restoreState(savedInstanceState)
    }

    /**
     * Stops the scan, forces portrait, clears the share flag and sets the in-app pulse-back flag
     * before delegating to the default back handling. The exit animation is then applied.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun finishBackPressed() {

        try {
            pulseMeter?.stop()
        } catch (ex: Exception) {
        }
        forcePortrait()
        val sharedPref =
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
        sharedPref.edit {
            putBoolean("PREF_KEY_IS_DSEEPLINK_SHARE_DEVICE", false)
        }

        sharedPref.edit {
            putBoolean("PREF_KEY_IS_FINGER_PULSE_BACK_INAPP", true)
        }

        AppSession.fingerPulseActive.value = false
        super.onBackPressed()

        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }

    /**
     * Every path sets result 555 with is_reels and clears the share flag before finishing. Reels
     * return at once. Otherwise the login data must hold a customerId and the device identifier
     * must be stored, because the !! operators throw when either is null.
     */
    private fun finishWithResult() {
        if(isReels==true){
            val intent = Intent()
            intent.putExtra("is_reels",isReels)
            setResult(555, intent)
            getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).edit {
                putBoolean(
                    "PREF_KEY_IS_DSEEPLINK_SHARE_DEVICE",
                    false
                )
            }
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
            finish()
        }
        else {
        val loginData = Gson().fromJson(
            getSharedPreferences("immersion_preference", MODE_PRIVATE)
                .getString("PREF_KEY_LOGIN_DATA", null),
            LoginData::class.java
        )
        val requestBody = CallCompletedMarkerApiRequest()
        requestBody.tenantId = loginData!!.customerId!!
        requestBody.sessionCode = sessionCode
        // toSeconds truncates; for example 5999 ms becomes 5 seconds.
        requestBody.activityEpoch = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        requestBody.identifiers =
            getSharedPreferences("immersion_preference", MODE_PRIVATE)
                .getString("PREF_KEY_DEVICE_IDENTIFIER", null)!!
        requestBody.stimulusId = stimulusId

        // The network call is made only with a session code; without one, the else branch finishes
        // straight away with the same result.
        if (sessionCode.isNotEmpty()) {
            val customerId = loginData.customerId!!

            // The listener ignores the response it is given, so success, failure and a null
            // response all end the activity the same way.
            val listener: (SimpleResponse?) -> Unit = {
                val intent = Intent()
                intent.putExtra("is_reels",isReels)
                setResult(555, intent)
                getSharedPreferences("immersion_preference", MODE_PRIVATE).edit {
                    putBoolean(
                        "PREF_KEY_IS_DSEEPLINK_SHARE_DEVICE",
                        false
                    )
                }
                overridePendingTransition(R.anim.right_in, R.anim.right_out)
                finish()
            }
            // The request goes to baseUrl + "async/v2/async/activity/" + customerId + "/" +
            // sessionCode, with the authorization token and JSON headers. An exception while
            // building or enqueueing it still finishes the activity, through listener(null).
            try {
                ImmersionRepository.api
                    .postActivity(
                        HashMap<String, String>().apply {
                            this["Authorization"] = BluetoothStateChecker.authorizationToken(this@WebViewActivity)
                            this["Content-Type"] = "application/json"
                            this["accept"] = "application/json"
                        },
                        BluetoothStateChecker.baseUrl(this@WebViewActivity) + "async/v2/async/activity/" + customerId + "/" + sessionCode,
                        requestBody
                    )
                    .enqueue(ResponseCallback(listener))
            } catch (ex: Exception) {
                listener(null)
                ex.printStackTrace()
            }
        } else {
            val intent = Intent()
            intent.putExtra("is_reels",isReels)
            setResult(555, intent)

            getSharedPreferences("immersion_preference", MODE_PRIVATE).edit {
                putBoolean(
                    "PREF_KEY_IS_DSEEPLINK_SHARE_DEVICE",
                    false
                )
            }
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
            finish()
        }
    }
    }

}
