/*
 * Shows one of three watch screens (welcome, waiting, running) and relays heart rate and
 * permission results to the phone over MessageSender. onCreate binds and starts
 * HeartRateListenerService, picks a starting screen, starts a repeating timer after asking the
 * phone whether its app is open, and registers a shutdown receiver; onDestroy cancels the timer,
 * unregisters the receiver and unbinds. Once bound, the service pushes events through the CallBack
 * methods, which update isPaired, isStopped and the screen. setUpUiByStatus is the single place
 * that swaps layouts, and it also saves screenState in preferences, which initialScreen reads back
 * on the next launch. Index and safety scores arrive as JSON strings, are parsed with Gson and are
 * shown as a number plus a colored icon.
 */
package com.zentevik.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.wearable.activity.WearableActivity
import android.view.View
import androidx.core.view.isVisible
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zentevik.R
import com.zentevik.activity.dsl.broadcastreceiver.broadcastReceiver
import com.zentevik.activity.dsl.countdowntimer.countDownTimer
import com.zentevik.activity.dsl.dialog.failure.commonDialog
import com.zentevik.activity.model.WearActivityScreen
import com.zentevik.coreandroid.activity.extensions.isServiceRunning
import com.zentevik.coreandroid.context.extensions.drawableCompat
import com.zentevik.coreandroid.dialog.extensions.safeShow
import com.zentevik.coreandroid.permissions.askPermissionsFor
import com.zentevik.coreandroid.view.extensions.hide
import com.zentevik.coreandroid.view.extensions.show
import com.zentevik.corekotlin.primitives.extensions.noValue
import com.zentevik.corekotlin.trycatch.safeTry
import com.zentevik.databinding.ActivityMainSecondBinding
import com.zentevik.model.ImmersionIndex
import com.zentevik.model.SafetyIndex
import com.zentevik.services.dsl.serviceconnection.serviceConnection
import com.zentevik.services.heartratelistener.HeartRateListenerService
import com.zentevik.services.messagesender.MessageSender
import com.zentevik.services.messagesender.model.MessageSenderPath
import com.zentevik.utils.AppPreferencesHelper
import com.zentevik.utils.AppUtil
import com.zentevik.utils.ImmersionLog
import java.util.concurrent.TimeUnit

/**
 * Acts as the service's CallBack, so each event from the bound service arrives as a call to one of
 * the overrides below, and those calls touch views through binding.
 */
class WearActivity : WearableActivity(), HeartRateListenerService.CallBack {
    /**
     * Inflated in onCreate before anything else, because bindService and setUpUiByStatus already
     * use its views and reading a lateinit before assignment throws.
     */
    private lateinit var binding: ActivityMainSecondBinding

    /**
     * Set in onServiceConnected and cleared on disconnect; every call on it uses ?., so calls made
     * while not bound are silently skipped.
     */
    var heartRateListenerService: HeartRateListenerService? = null

    /**
     * Assigned in registerShootDownReceivers and unregistered in onDestroy.
     */
    private lateinit var shutDownReceiver: BroadcastReceiver

    /**
     * Only written and logged by setUpUiByStatus; it holds the raw status id even when the id maps
     * to no known screen.
     */
    private var uiSetupStatus = WearActivityScreen.WELCOME.id

    /**
     * Holds the last non-blank identifier passed to identifierValue; blank values keep the
     * previous one.
     */
    private var indentifier = ""

    /**
     * Shared by the bind Intent and the isServiceRunning check, so both refer to the same service
     * class.
     */
    private val heartRateServiceClazz = HeartRateListenerService::class.java

    /**
     * Set to true when the user stops the test from the phone and set to false when
     * the test continues
     */
    private var isStopped = false

    /**
     * Starts false and is set to true only by pairedStatus(true); closeAllConnection and
     * pairedStatus(false) reset it. initialScreen, setMeasureScreen and stopSensor all fall back
     * to the welcome screen while it is false.
     */
    private var isPaired = false

    /**
     * Lazy, so the Intent is built on first use in bindService, after the activity's context is
     * attached; Intent(Context, Class) reads the package name from the context.
     */
    private val heartRateIntent by lazy {
        Intent(this, heartRateServiceClazz)
    }

    /**
     * Latest reading as text, null until the first heartRateValue call; updateUi embeds it as is,
     * so before any reading the message starts with "null::".
     */
    private var heartRateLevel: String? = null

    /**
     * Written by isHearBeatTesting.
     */
    private var isTestingHR = false

    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    var serviceRunningOnForeground: Boolean = false

    /**
     * Whole seconds since the epoch of the last throttled updateUi; it starts at construction
     * time, so the first reading sends only once more than one second has passed since then.
     */
    private var from_epoch: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    /**
     * True only while the running screen is shown; setUpUiByStatus sets it for each screen.
     */
    private var startCommunicating = false

    /**
     * Parses the JSON strings passed to immersionIndex and safetyIndex.
     */
    val gson: Gson = GsonBuilder().create()

    /**
     * Cached phone-open flag; each timer tick feeds it back into isOpenInPoneImmersion.
     */
    var isOpenAppInPhone = false

    /**
     * Kept so onDestroy can cancel the self-restarting timer.
     */
    private var openInPhoneTimer: CountDownTimer? = null

    /**
     * Builds a new AppPreferencesHelper on every call, so a when with several getPrefs() reads
     * creates several helpers over the same context.
     */
    fun Context.getPrefs(): AppPreferencesHelper =
        AppPreferencesHelper(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainSecondBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindService()
        // Runs after bindService, whose deviceStatus call already chose a screen, so the screen
        // picked here is the one left showing.
        setUpUiByStatus(initialScreen())
        setAmbientEnabled()
        // Must follow binding inflation, because each timer tick writes
        // binding.immerstionIstruction.
        showZenteVikInPhoneTimer()
        // Registered last, after the other setup steps; onDestroy relies on shutDownReceiver being
        // assigned here.
        registerShootDownReceivers()
    }

    private fun View.runDelayed(delay: Long, action: () -> Unit) {
        postDelayed(object : Thread() {
            override fun run() {
                action()
            }

        }, delay)
    }

    /**
     * Lazy, so the same ServiceConnection instance reaches both bindService and unbindService;
     * Android rejects unbinding a connection that was never bound.
     */
    private val serviceConnection: ServiceConnection by lazy {
        serviceConnection {
            onServiceConnected = { _, service ->
                safeTry({
                    // If the binder is not a MyBinder, the cast throws, safeTry logs it, and the
                    // service field and callbacks stay unset.
                    heartRateListenerService = (service as HeartRateListenerService.MyBinder).service
                    heartRateListenerService?.setCallBack(this@WearActivity)
                    // Gives the service both a callback target and a weak reference back to this
                    // activity.
                    heartRateListenerService?.setActivityWeakReference(this@WearActivity)
                    serviceRunningOnForeground = true
                }) { e -> ImmersionLog.e(e.stackTraceToString()) }
            }
            // Called when the service connection is lost, not on a normal unbind; the service
            // field is dropped so later ?. calls do nothing.
            onServiceDisconnected = {
                heartRateListenerService = null
                serviceRunningOnForeground = false
            }
        }
    }

    /**
     * Example: when paired, with hasCalledStop false and a saved RUNNING id, the fourth branch
     * gives RUNNING; with hasCalledStop true and NOT_MAPPED saved, the second branch gives
     * WELCOME.
     */
    private fun initialScreen(): Int = if (isPaired) {
        when {
            // stop was called from the phone and a screen state is saved
            getPrefs().hasCalledStop && getPrefs().screenState != WearActivityScreen.NOT_MAPPED.id -> WearActivityScreen.WAITING
            // stop was called from the phone and no screen state is saved
            getPrefs().hasCalledStop && getPrefs().screenState == WearActivityScreen.NOT_MAPPED.id -> WearActivityScreen.WELCOME
            // stop was not called from the phone and no screen state is saved
            !getPrefs().hasCalledStop && getPrefs().screenState == WearActivityScreen.NOT_MAPPED.id -> WearActivityScreen.WAITING
            // stop was not called from the phone and a screen state is saved
            !getPrefs().hasCalledStop -> WearActivityScreen.RUNNING
            else -> WearActivityScreen.WELCOME
        }.id
    } else {
        // if the user has not paired with watch then simply show the welcome screen
        WearActivityScreen.WELCOME.id
    }

    /**
     * Register broadcastReceiver to get notified when the device shuts down
     *
     */
    private fun registerShootDownReceivers() {
        // The filter below admits only ACTION_SHUTDOWN, so the when has a single branch.
        shutDownReceiver = broadcastReceiver {
            onReceive = { _, intent ->
                when (intent.action) {
                    Intent.ACTION_SHUTDOWN -> {
                        // Runs the same cleanup as onDestroy: it cancels the timer, sends
                        // "available", unregisters this receiver and unbinds the service before
                        // power-off.
                        onDestroy()
                    }
                }
            }
        }
        registerReceiver(shutDownReceiver, IntentFilter(Intent.ACTION_SHUTDOWN))
    }

    /**
     * On every resume, tells the phone over the APP_INSTALLED path that the watch app is
     * available, then logs the connected node count.
     */
    override fun onResume() {
        super.onResume()
        try {
            val messageSender = MessageSender(
                "available",
                this,
                MessageSenderPath.APP_INSTALLED.id
            )
            messageSender.start()
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity OnResume: $e")
        }

        getTaskList()
    }

    /**
     * This timer is called  to check the app is open in phone immersion app
     *
     * **/
    private fun showZenteVikInPhoneTimer() {
        // Sends a one-time "openImmersion" query to the phone on the IS_OPEN_PHONE_IMMERSION path;
        // the reply is expected to come back through isOpenInPoneImmersion.
        try {
            val messageSender = MessageSender(
                "openImmersion",
                this,
                MessageSenderPath.IS_OPEN_PHONE_IMMERSION.id
            )
            messageSender.start()
            // onFinish starts the same timer again, so the check repeats until onDestroy cancels it.
            openInPhoneTimer = countDownTimer {
                // Each tick reapplies the cached flag, so while the phone is not reported open
                // every tick writes hasCalledStop true and a WELCOME screenState to preferences,
                // without changing the visible layout.
                onTick = { isOpenInPoneImmersion(isOpenAppInPhone) }
                onFinish = { it.start() }
            }
            openInPhoneTimer?.start()
        } catch (e: Exception) {
            ImmersionLog.e(TAG, "### WearActivity: ${e.stackTraceToString()}")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // Cancelled outside the try, so the timer stops even if a later step throws.
        openInPhoneTimer?.cancel()
        // The message, unregister and unbind steps share one try, so an exception in one of them
        // skips the rest and is only logged.
        try {
            val messageSender = MessageSender(
                "available",
                this,
                MessageSenderPath.APP_INSTALLED.id
            )
            messageSender.start()
            unregisterReceiver(shutDownReceiver)
            unbindService(serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity onDestroy: $e")
        }
        // Called only after this activity's own cleanup has run.
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are passed to super and otherwise ignored.
        if (requestCode == PERMISSION_REQUEST_READ_BODY_SENSORS) {
            try {
                // only a single permission is requested, so exactly one result is expected
                if ((grantResults.size == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // On grant, updateUi first sends the current reading, then the phone gets
                    // "yes" on CHECK_PERMISSION_GRANTED and the service is told the sensor
                    // permission is on.
                    updateUi()
                    //To check the permission granted or not
                    var messageSender = MessageSender(
                        getString(R.string.text_yes),
                        this,
                        MessageSenderPath.CHECK_PERMISSION_GRANTED.id
                    )
                    messageSender.start()
                    heartRateListenerService?.sensorPermissionEnabled(true)
                } else {
                    //To check the permission granted or not
                    var messageSender = MessageSender(
                        getString(R.string.text_no),
                        this,
                        MessageSenderPath.CHECK_PERMISSION_GRANTED.id
                    )
                    // An empty grantResults, as when the request is cancelled, also lands here, so
                    // the phone gets "no" on both permission paths and a failure dialog is shown.
                    messageSender.start()

                    //To check the permission granted or not
                    messageSender = MessageSender(
                        getString(R.string.text_no),
                        this,
                        MessageSenderPath.PERMISSION_GRANTED.id
                    )
                    messageSender.start()
                    showFailureDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ImmersionLog.e(TAG, "### WearActivity OnRequestPermissionResult: $e")
            }
        }
    }

    /**
     * Update ui which we need to show in activity
     *
     * **/
    private fun updateUi() {
        // Builds the phone message from the last reading, the device name and the Android id,
        // refreshes the on-screen time, and sends the message on the COMMAND path.
        try {
            // current device name and android id
            val deviceName = AppUtil.deviceName
            val android_id = AppUtil.getAndroidId(this)
            AppUtil.deviceInfo()

            // Example: with heartRateLevel "72", the message is "72::" followed by the device
            // name, "::" and the Android id.
            val concateResultOf = "$heartRateLevel::$deviceName::$android_id"

            binding.currentTime.text = AppUtil.getCurrentTime()

            //  sending heart rate to data layer
            val messageSender = MessageSender(concateResultOf, this, MessageSenderPath.COMMAND.id)
            messageSender.start()
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity updateUi: $e")
        }
    }

    /**
     * This method sets the measure screen if the sensor is measuring the ui is set to running screen
     * if the sensor is not measuring  the ui are set to waiting screen
     *
     * @param measuring: indicate measurement  is going on or not
     */
    private fun setMeasureScreen(measuring: Boolean) {
        // When unpaired, the measuring flag is ignored and the welcome screen is always shown.
        if (isPaired) {
            if (measuring) {
                setUpUiByStatus(WearActivityScreen.RUNNING.id)
            } else {
                setUpUiByStatus(WearActivityScreen.WAITING.id)
            }
        } else {
            setUpUiByStatus(WearActivityScreen.WELCOME.id)
        }
    }

    /**
     * A false request does nothing; only true triggers the BODY_SENSORS permission prompt.
     */
    override fun sensorEnablePermission(isRequested: Boolean) {
        if (isRequested) {
            try {
                askPermissionsFor(Manifest.permission.BODY_SENSORS)
            } catch (e: Exception) {
                e.printStackTrace()
                ImmersionLog.e(TAG, "### sensorEnablePermission: $e")
            }
        }
    }

    override fun deviceStatus(deviceStatus: Boolean, fromTest: Boolean) {
        try {
            // fromTest forces measuring to false. Example: (true, true) gives WAITING when paired,
            // while (true, false) gives RUNNING when paired.
            if (fromTest) setMeasureScreen(false) else setMeasureScreen(deviceStatus)
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity deviceStatus: $e")
        }
    }

    /**
     * Unlike the Boolean overload, this drives the service sensor and saves screenState but leaves
     * the visible layout alone. Ids that parse to no listed screen reach else and change nothing.
     */
    override fun deviceStatus(deviceStatus: Int) {
        try {
            when (WearActivityScreen.parse(deviceStatus)) {
                WearActivityScreen.WELCOME -> {
                    // Passes this activity to the service so it can run its permission check.
                    heartRateListenerService?.sensorEnableWithPermissionCheck(this@WearActivity)
                    getPrefs().screenState = WearActivityScreen.WELCOME.id
                }
                WearActivityScreen.WAITING -> {
                    heartRateListenerService?.stopSensor()
                    getPrefs().screenState = WearActivityScreen.WAITING.id
                }
                WearActivityScreen.RUNNING -> {
                    heartRateListenerService?.startSensor()
                    getPrefs().screenState = WearActivityScreen.RUNNING.id
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity deviceStatus: $e")
        }
    }

    override fun heartRateValue(heartRate: Int) {
        try {
            heartRateLevel = heartRate.toString()
            // calling ui update  in every second
            val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            // The check is strictly greater than one whole second. Example: with from_epoch 100, a
            // reading at second 101 gives 1 and is not sent; at 102 it gives 2, so updateUi runs
            // and from_epoch becomes 102.
            if (currentTime - from_epoch > 1) {
                updateUi()
                from_epoch = currentTime
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity heartRateValue: $e")
        }
    }

    override fun identifierValue(identifier: String) {
        try {
            // Whitespace-only identifiers are dropped, so indentifier keeps its previous value.
            if (identifier.trim().isNotEmpty()) {
                indentifier = identifier
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity heartRateValue: $e")
        }
    }

    override fun isHearBeatTesting(isTesting: Boolean) {
        try {
            isTestingHR = isTesting
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity heartRateValue: $e")
        }
    }

    /**
     * true shows WAITING when paired and WELCOME otherwise; false goes through
     * setMeasureScreen(true), giving RUNNING when paired. The stop flag is then saved for
     * initialScreen to read on the next launch.
     */
    override fun stopSensor(isStop: Boolean) {
        try {
            isStopped = isStop
            if (isStop) {
                if (isPaired) {
                    setUpUiByStatus(WearActivityScreen.WAITING.id)
                    getPrefs().screenState = WearActivityScreen.WAITING.id
                } else {
                    setUpUiByStatus(WearActivityScreen.WELCOME.id)
                    getPrefs().screenState = WearActivityScreen.WELCOME.id
                }
            } else {
                setMeasureScreen(true)
            }

            AppPreferencesHelper(this).hasCalledStop = isStop
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity heartRateValue: $e")
        }
    }

    /**
     * Always unpairs; the flag only chooses WELCOME (true) or WAITING (false), so WAITING can be
     * shown while isPaired is false.
     */
    override fun closeAllConnection(isCloseAllConnection: Boolean) {
        try {
            isPaired = false
            if (isCloseAllConnection) {
                setUpUiByStatus(WearActivityScreen.WELCOME.id)
                getPrefs().screenState = WearActivityScreen.WELCOME.id
            } else {
                setUpUiByStatus(WearActivityScreen.WAITING.id)
                getPrefs().screenState = WearActivityScreen.WAITING.id
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity heartRateValue: $e")
        }
    }

    /**
     * The phone's answer decides both the dialog and the screen: success with WAITING, or failure
     * with WELCOME.
     */
    override fun pairedStatus(isPaired: Boolean) {
        //from phone if the app is paired with watch or not
        this.isPaired = isPaired
        if (isPaired) {
            showSuccessDialog()
            setUpUiByStatus(WearActivityScreen.WAITING.id)
            getPrefs().screenState = WearActivityScreen.WAITING.id
        } else {
            showFailureDialog()
            setUpUiByStatus(WearActivityScreen.WELCOME.id)
            getPrefs().screenState = WearActivityScreen.WELCOME.id
        }
    }

    /**
     * Called both by the service and by every timer tick; it changes only the instruction text and
     * the saved preferences, never which layout is visible.
     */
    override fun isOpenInPoneImmersion(isOpened: Boolean) {
        isOpenAppInPhone = isOpened
        if (isOpened) {
            binding.immerstionIstruction.text = getString(R.string.app_is_open_immersion)
            getPrefs().hasCalledStop = false
            getPrefs().screenState = WearActivityScreen.WAITING.id
        } else {
            binding.immerstionIstruction.text = getString(R.string.welcome_screen_message)
            getPrefs().hasCalledStop = true
            getPrefs().screenState = WearActivityScreen.WELCOME.id
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions by hand.
     */
    override fun openSetting() {
        openSettingPage()
    }

    /**
     * Only persisted here; this activity never reads devEnvironment.
     */
    override fun environmentType(environmentType: Boolean) {
        AppPreferencesHelper(this).devEnvironment = environmentType
    }

    /**
     * An empty string is skipped, and a null parse result is skipped by ?.run. Scores of 0 or 1
     * show the no-value text with a gray icon; any other score is shown as a number, with the icon
     * picked from color_indicator.
     */
    override fun immersionIndex(immersionIndex: String) {
        if (immersionIndex.isNotEmpty()) {
            val immersionIndexParse = gson.fromJson(immersionIndex, ImmersionIndex::class.java)
            immersionIndexParse?.run {
                if (immersion_index == 0 || immersion_index == 1) {
                    binding.immersionIndexScore.text = String.noValue

                    changeImmersionIndexIcon("Gray")
                } else {
                    binding.immersionIndexScore.text = immersion_index.toString()

                    changeImmersionIndexIcon(color_indicator)
                }
            }
        }
    }

    /**
     * Same handling as immersionIndex: an empty string or a null parse does nothing, and scores 0
     * and 1 become no value with a gray icon.
     */
    override fun safetyIndex(safetyIndex: String) {
        if (safetyIndex.isNotEmpty()) {
            val safetyIndexParse = gson.fromJson(safetyIndex, SafetyIndex::class.java)
            safetyIndexParse?.run {
                if (safety_index == 0 || safety_index == 1) {
                    binding.immersionSafetyScore.text = String.noValue

                    changeImmersionSafetyIcon("Gray")
                } else {
                    binding.immersionSafetyScore.text = safety_index.toString()

                    changeImmersionSafetyIcon(color_indicator)
                }
            }
        }
    }

    override fun zScoreValue(zscore: String) {
    }

    /**
     * Applies only while the running layout is visible. The icon shows when there is no network
     * and hides when there is; on the other screens it keeps its last state.
     */
    override fun networkStatus(isNetwork: Boolean) {
        if (binding.lnrRunningApp.isVisible)
            binding.networkStatusIcon.isVisible = !isNetwork
    }

    /**
     * Shows the pairing success dialog and dismisses it after three seconds
     */
    private fun showSuccessDialog() {
        // The isShowing check keeps the delayed task from dismissing a dialog that was already
        // closed; the main-looper Handler runs that dismiss on the UI thread.
        val dialog = commonDialog(this) {
            layout = R.layout.decision_success_dialog
            buttonId = R.id.success_tick
        }
        dialog.safeShow()
        try {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                },
                3000L
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity heartRateValue: $e")
        }
    }

    /**
     * Shows the failure dialog and dismisses it after three seconds
     */
    private fun showFailureDialog() {
        // Same timing as showSuccessDialog, but with the failure layout and its home button.
        val dialog = commonDialog(this) {
            layout = R.layout.decision_fail_dialog
            buttonId = R.id.failer_home
        }
        dialog.safeShow()
        try {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                },
                3000L
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### WearActivity showFailureDialog $e")
        }
    }

    private fun openSettingPage() {
        val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a package: URI for this app's own package name, which tells the settings screen
        // which app's details to open.
        myAppSettings.data = Uri.fromParts("package", packageName, null)
        startActivity(myAppSettings)
    }

    /**
     * Shows the layout for the given screen status and saves it as the screen state
     */
    private fun setUpUiByStatus(status: Int) {
        // Exactly one of the three layouts is left visible, and screenState is saved each time. An
        // unknown status still updates uiSetupStatus but leaves the layouts and preferences
        // unchanged.
        uiSetupStatus = status
        ImmersionLog.e("uiSetupStatus", uiSetupStatus.toString())
        when (WearActivityScreen.parse(status)) {
            WearActivityScreen.WELCOME -> {
                binding.lnrWelcomeApp.show()
                binding.lnrWaitingApp.hide()
                binding.lnrRunningApp.hide()
                startCommunicating = false
                getPrefs().screenState = WearActivityScreen.WELCOME.id
            }
            WearActivityScreen.WAITING -> {
                binding.lnrWelcomeApp.hide()
                binding.lnrWaitingApp.show()
                binding.lnrRunningApp.hide()
                startCommunicating = false
                getPrefs().screenState = WearActivityScreen.WAITING.id
            }
            WearActivityScreen.RUNNING -> {
                binding.lnrWelcomeApp.hide()
                binding.lnrWaitingApp.hide()
                binding.lnrRunningApp.show()
                startCommunicating = true
                // Every entry into RUNNING clears the previous scores until the next
                // immersionIndex or safetyIndex call arrives.
                displayInitialScore()
                getPrefs().screenState = WearActivityScreen.RUNNING.id
            }
            else -> {
            }
        }
    }

    /**
     * Resets the immersion index and safety scores to no value and their icons to gray
     */
    private fun displayInitialScore() {
        binding.immersionIndexScore.text = String.noValue

        binding.immersionSafetyScore.text = String.noValue

        changeImmersionIndexIcon("Gray")

        changeImmersionSafetyIcon("Gray")
    }

    /**
     * Matching is exact and case-sensitive; any color other than "Red", "Gray" or "Green" leaves
     * the current background in place. "Gray" maps to the neutral ok icon.
     */
    private fun changeImmersionIndexIcon(colorString: String) {
        when (colorString) {
            "Red" -> binding.immersionIndexIcon.background =
                drawableCompat(R.drawable.ic_immersion_bad)

            "Gray" -> binding.immersionIndexIcon.background =
                drawableCompat(R.drawable.ic_immersion_ok)

            "Green" -> binding.immersionIndexIcon.background =
                drawableCompat(R.drawable.ic_immersion_good)
        }
    }

    /**
     * Same color mapping as changeImmersionIndexIcon, applied to the safety icon.
     */
    private fun changeImmersionSafetyIcon(colorString: String) {
        when (colorString) {
            "Red" -> binding.immersionSafetyIcon.background =
                drawableCompat(R.drawable.ic_safety_bad)

            "Gray" -> binding.immersionSafetyIcon.background =
                drawableCompat(R.drawable.ic_safety_ok)

            "Green" -> binding.immersionSafetyIcon.background =
                drawableCompat(R.drawable.ic_safety_good)
        }
    }

    /**
     * Binds and starts the heart rate service
     */
    private fun bindService() {
        try {
            // shows the running screen unless stop was called from the phone
            deviceStatus(!getPrefs().hasCalledStop,false)

            // BIND_AUTO_CREATE creates the service if it does not exist yet; runService also
            // starts it, so it keeps running after this activity unbinds.
            bindService(heartRateIntent, serviceConnection, BIND_AUTO_CREATE)
            runService()
        } catch (e: Exception) {
            ImmersionLog.e(e.stackTraceToString())
        }
    }

    private fun runService() {
        // Starts the service only when isServiceRunning reports it is not already running.
        if (!isServiceRunning(heartRateServiceClazz)) {
            startService(Intent(this, heartRateServiceClazz))
        }
    }

    private fun getTaskList() {
        try {
            val wearableClient = Wearable.getNodeClient(this)
            // connectedNodes is asynchronous, and only a success listener is added, so a failed
            // task is not logged. The catches cover only exceptions thrown while requesting the
            // task.
            val nodeListTask: Task<MutableList<Node>> = wearableClient.connectedNodes
            // Logs the number of connected nodes
            nodeListTask.addOnSuccessListener { nodes ->
                ImmersionLog.e(
                    "nodeListTask",
                    nodes.size.toString()
                )
            }
        } catch (exception: RuntimeExecutionException) {
            ImmersionLog.e("runtimeExecutionException" + exception.stackTraceToString())
        } catch (apiException: ApiException) {
            ImmersionLog.e("apiException" + apiException.stackTraceToString())
        }
    }


    companion object {
        /**
         * Request code checked in onRequestPermissionsResult, plus the tag used for this
         * activity's error logs.
         */
        private const val PERMISSION_REQUEST_READ_BODY_SENSORS = 1
        private const val TAG = "WearMainActivity"
    }
}
