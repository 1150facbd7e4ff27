/*
 * Drives the pairing of a Wear OS watch from one activity. onCreate reads login and deep-link
 * flags from the "immersion_preference" preferences and may fetch a device identifier. It then
 * builds a WatchManager, starts watch message threads, and fills a swipe-locked pager of pairing
 * steps whose first page comes from the "isErrorFrom" extra. Last, it checks location permission,
 * GPS and Bluetooth, showing a reused LocationDialog when any of these is missing. Pairing itself
 * runs handlePidUpdate, then startPairing 600 ms later, which resets the retry state and starts
 * the check and timeout timers. The flags and identifiers held in fields are shared with the
 * helper runnables, timers and listeners that take this activity. Permission results chain by
 * request code, 0 to 3 to enableBluetooth, and the capability listener is added on each resume and
 * removed on each pause.
 */
package com.zentevik.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.zentevik.BuildConfig
import com.zentevik.ZenteVik
import com.zentevik.R
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.responseModel.LoginData
import com.zentevik.database.model.Device
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.databinding.ActivityPairGoogleWatchBinding
import com.zentevik.model.CognitoSignUpModel
import com.zentevik.model.IdentifierResponse
import com.zentevik.ui.BaseCompatActivity
import com.zentevik.ui.viewmodel.CognitoVM
import com.zentevik.ui.viewmodel.GoogleWatchViewModel

import activities.AddDeviceRunnable
import activities.BluetoothDialogAction
import activities.BluetoothEnableAction
import activities.BluetoothLegacyAction
import activities.CognitoLoginObserver
import activities.DeepLinkObserver
import activities.DialogLocationPermissionAlert
import activities.ErrorDialogRunnable
import activities.LocationPermissionAlert
import activities.LocationServiceAlert
import activities.NodeFoundListener
import activities.PairingCheckTimer
import activities.PairingTimeoutTimer
import activities.RetryRunnable
import activities.WatchCapabilityListener
import adapter.SensorPagerAdapter
import alerts.alertDialog
import ble.BleScanner
import bluetooth.LocationDialog
import errors.stackTraceOf
import fragment.PairingStepFragment
import common.AppSession
import common.BluetoothStateChecker
import common.SwipeDirection
import network.IdentifierApi
import common.TextInputHelper
import wear.CapabilityTask
import wear.ConnectedNodesTask
import wear.WatchManager
import status.WatchMessageThread

import kotlin.jvm.internal.Ref

/**
 * Most fields are plain mutable state that the helper classes constructed with this activity read
 * and write, so their meaning comes from the methods below.
 */
class PairGoogleWatch : BaseCompatActivity() {
    companion object {
        /**
         * Passed to advancePage, which moves from this page to page 1, but only when a deep link
         * device is stored.
         */
        const val INITIAL_PAGE = 0

        // True when the fine location permission rationale should be shown
        fun shouldShowFineLocationRationale(watch: PairGoogleWatch, activity: BaseCompatActivity): Boolean {
            // Returns true when fine location was denied before without a permanent refusal, and
            // false otherwise. The permission result handler uses this to choose between the plain
            // denial message and the one that points to settings.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    var isScanning = false
    var scanStarted = false
    var isWearDeviceAvailable = false
    var isDeviceFound = false
    var isPaired = false
    /**
     * startPairing resets this to 0 each time a pairing attempt begins.
     */
    var retryCount = 0
    var isConnecting = false
    var isPermissionRequested = false
    lateinit var connectedNodes: Set<Node>
    lateinit var nearbyNodes: List<Node>
    /**
     * Taken from the "isErrorFrom" extra, with 0 when the extra is absent. It picks the first
     * pager page, and in onBackPressed any value above 0 sends the user to MenuActivity instead of
     * the normal back action.
     */
    var errorSource = 0
    var signUpModel: CognitoSignUpModel? = null
    var loginData: LoginData? = null
    /**
     * onCreate fetches an identifier for a deep link device only while this is 0.
     */
    var loginState = 0
    lateinit var binding: ActivityPairGoogleWatchBinding
    lateinit var sensorPager: SensorPagerAdapter
    /**
     * Records the step value passed to the latest startPairing call; handlePidUpdate always passes
     * 4.
     */
    var pairingStep = 0
    var watchManager: WatchManager? = null
    /**
     * An empty string means no identifier is known yet, and onCreate fetches one in that case.
     * fetchDeviceIdentifier fills it from the server, and handlePidUpdate fills it with the
     * lowercased pending PID.
     */
    var deviceIdentifier = ""
    var deviceName = ""
    var deviceAddress = ""
    var defaultPairingStep = 2
    /**
     * A pending PID read from preferences in onCreate, where an empty value means none is pending.
     * sendAddDeviceRequest compares it with the stored identifier, and handlePidUpdate clears it
     * in memory and in preferences.
     */
    var updatedPid: String? = ""

    val googleWatchViewModel: GoogleWatchViewModel by viewModels()
    val cognitoViewModel: CognitoVM by viewModels()
    val deviceViewModel: DeviceViewModel by viewModels()
    val sensorViewModel: SensorViewModel by viewModels()

    /**
     * Its adapter is assigned in onCreate and stays null when the system returns no
     * BluetoothManager.
     */
    val bluetoothChecker: BleScanner = BleScanner(this)
    /**
     * Created once on first use, so every status update, listener assignment and show call acts on
     * the same dialog instance.
     */
    val locationDialog: LocationDialog by lazy { LocationDialog.newInstance(this, false) }
    var timeoutTimer: CountDownTimer? = null

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires a
     * call before the activity starts. Only RESULT_OK marks Bluetooth as on; a cancelled request
     * leaves the dialog status unchanged.
     */
    val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                locationDialog.setBluetoothStatus(true)
            }
        }

    val resultReceiver = ActivityResultReceiver(Handler(Looper.getMainLooper()))
    /**
     * Kept in a field because the same instance passed to observeForever must be handed to
     * removeObserver in onDestroy.
     */
    val deepLinkObserver = Observer<Any?>(DeepLinkObserver(this))
    /**
     * The same instance is added in onResume and removed in onPause, and removal only matches that
     * instance.
     */
    val capabilityListener = WatchCapabilityListener(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityPairGoogleWatchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // A failure to register is printed and creation continues.
            registerCloseAllReceiver()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Reading with a default of "" returns "" when the key is absent, so updatedPid starts as
        // a non-null string.
        updatedPid = getSharedPreferences("immersion_preference", MODE_PRIVATE).getString(
            "PREF_KEY_UPDATED_PID",
            ""
        )!!

        // The safe cast yields a null adapter instead of throwing when the Bluetooth service is
        // unavailable.
        bluetoothChecker.bluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

        // With a deep link device stored, the identifier is fetched only when the user is logged
        // in, loginState is 0, and no identifier is known yet.
        if (hasDeepLinkDevice()) {
            if (getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                    .getBoolean("PREF_KEY_IS_LOGGED_IN", false) == true && loginState == 0) {
                if (deviceIdentifier.isEmpty()) {
                    // Assumes a logged-in user also has a stored access token; if the token is
                    // missing, the non-null assertion throws and creation stops.
                    val accessToken =
                        this.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                            .getString("PREF_KEY_ACCESS_TOKEN", null)!!
                    fetchDeviceIdentifier(accessToken)
                }
            }
        } else {
            Log.e("<><><> New 3", "" + deviceIdentifier)
            // This branch runs only when there is no deep link device, so the second check always
            // holds here. Without a stored access token (signed out) nothing is fetched.
            if (deviceIdentifier.isEmpty() && !hasDeepLinkDevice()) {
                val accessToken =
                    this.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                        .getString("PREF_KEY_ACCESS_TOKEN", null)
                if (accessToken != null) fetchDeviceIdentifier(accessToken)
            }
        }

        try {
            // If the constructor throws, watchManager stays null. Every later use of it in this
            // class goes through a safe call or let, so those steps are skipped.
            watchManager = WatchManager(
                this,
                application,
                sensorViewModel
            )
            WatchMessageThread(this, 14, "yes").start()
        } catch (e: RuntimeExecutionException) {
            logDebugOrRelease("runtimeExecutionException: ${stackTraceOf(e)}")
        } catch (e: ApiException) {
            logDebugOrRelease("apiException: ${stackTraceOf(e)}")
        } catch (e: java.lang.Exception) {
            logDebugOrRelease("exception: ${stackTraceOf(e)}")
        }
        watchManager?.let {
            it.onNodeFound = NodeFoundListener(this)
        }
        watchManager?.connect()

        // Observing with this activity as lifecycle owner lets LiveData drop the observer on
        // destroy, so unlike deepLinkLiveData it needs no manual removal.
        cognitoViewModel.loginLiveData?.observe(this, Observer(CognitoLoginObserver(this)))

        // observeForever is not bound to this activity's lifecycle, so the observer keeps
        // receiving updates while the activity is stopped; onDestroy removes it.
        cognitoViewModel.deepLinkLiveData?.observeForever(deepLinkObserver)

        val deepLink =
            getSharedPreferences("immersion_preference", MODE_PRIVATE).getBoolean(
                "PREF_KEY_DEEPLINK_TYPE_B_LOGIN",
                false
            )
        // A type-B deep link login that finds the user not logged in shows error 1. That error
        // also clears the stored deep link device.
        if (deepLink == true) {
            val isLoggedInDeepLink =
                getSharedPreferences(
                    "immersion_preference",
                    MODE_PRIVATE
                )
                    .getBoolean("PREF_KEY_IS_LOGGED_IN", false)
            if (isLoggedInDeepLink == false) {
                runOnUiThread { showConnectionError(1) }
            }
        }

        errorSource = intent.getIntExtra("isErrorFrom", 0)

        // The pager, its first page and the permission check are set up only when the binding
        // holds the pager view.
        if (binding.sensorViewPagerGoogleWatch != null) {
            var pages = BluetoothStateChecker.pairingFragments()
            var startPage = 1
            // Each branch overwrites the initial 1. For example, errorSource 1 opens page 6 and 4
            // opens page 1, while 0 or any unlisted value such as 5 opens page 0.
            when (errorSource) {
                1 -> startPage = 6
                2 -> startPage = 2
                3 -> startPage = 3
                4 -> startPage = 1
                7 -> startPage = 7
                else -> {
                    startPage = 0
                    pages = BluetoothStateChecker.pairingFragments()
                }
            }
            // Swiping is disabled, so the page changes only through setCurrentPage and the
            // fragments' own back handling.
            binding.sensorViewPagerGoogleWatch.setAllowedSwipeDirection(SwipeDirection.NONE)
            sensorPager = SensorPagerAdapter(supportFragmentManager, pages)
            binding.sensorViewPagerGoogleWatch.adapter = sensorPager
            setCurrentPage(startPage, false)
            // This runs after the adapter is attached because it can call advancePage, which moves
            // the pager.
            requestLocationPermission()
        }
    }

    /** Logs at debug level in debug builds; release builds keep the line in the app's log. */
    fun logDebugOrRelease(message: String) {
        if (BuildConfig.DEBUG) Log.d("PairGoogleWatch", message) else TextInputHelper.log(message)
    }

    /**
     * Works only while online; offline it shows a toast and nothing retries. The returned LiveData
     * is observed for this activity's lifetime, so each non-null response overwrites
     * deviceIdentifier and null responses are ignored.
     */
    fun fetchDeviceIdentifier(accessToken: String) {
        if (ZenteVik.isNetworkConnected) {
            val deviceRepository = IdentifierApi.getIdentifier(this, accessToken)
            deviceRepository.observe(this, Observer { response: IdentifierResponse? ->
                if (response != null) {
                    // Throws if a non-null response carries a null identifier.
                    val identifier = response.identifier!!
                    deviceIdentifier = identifier
                    Log.e("<><><>New 4", identifier)
                }
            })
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The gates run in order. Without BLE support it shows a toast and stops, without fine
     * location it shows the permission alert, and only with both present does it go on to
     * enableBluetooth.
     */
    fun checkBluetoothSupport() {
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show()
            return
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                alertDialog(LocationPermissionAlert(this))
            }
        } else {
            enableBluetooth()
        }
    }

    /**
     * Reads the stored identifier into a mutable Ref holder that is handed to AddDeviceRunnable.
     */
    fun sendAddDeviceRequest(
        request: AddDeviceRequest?,
        isUpdatePid: Boolean,
        cachedDevice: Device?
    ) {
        val storedIdentifier = Ref.ObjectRef<String?>()
        storedIdentifier.element = this.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
            .getString("PREF_KEY_DEVICE_IDENTIFIER", null)

        //If updated PID is not empty then only send updated PID
        if (!updatedPid.isNullOrEmpty()) {
            // Compares ignoring case, so stored "abc" and pending "ABC" leave pid untouched. With
            // stored "abc" and pending "xyz", pid becomes "xyz", or null when isUpdatePid is true.
            if (!updatedPid.equals(storedIdentifier.element, ignoreCase = true)) {
                request?.pid = updatedPid!!
                if (isUpdatePid && request != null) {
                    request?.pid = null
                }
            }
        }
        // The runnable is posted 300 ms later on the main thread in every case, including when
        // request is null.
        Handler(Looper.getMainLooper()).postDelayed(
            AddDeviceRunnable(request, this, storedIdentifier, cachedDevice, isUpdatePid), 300
        )
    }

    /**
     * Either branch starts pairing at step 4 after 600 ms.
     */
    fun handlePidUpdate(isUpdatePid: Boolean) {
        if (updatedPid!!.isNotEmpty()) {
            // Only when a pending PID exists and isUpdatePid is true is the PID saved. A pending
            // "AB12" becomes "ab12" in preferences and in deviceIdentifier, and the pending value
            // is then cleared in memory and in preferences so it is not applied twice.
            if (isUpdatePid) {
                //Update PID in preference
                this@PairGoogleWatch.getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString(
                    "PREF_KEY_DEVICE_IDENTIFIER", updatedPid?.lowercase()
                )
                    .apply()
                deviceIdentifier = updatedPid!!.lowercase()

                updatedPid = ""
                this@PairGoogleWatch.getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString("PREF_KEY_UPDATED_PID", "")
                    .apply()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                startPairing(4)
            }, 600)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                startPairing(4)
            }, 600)
        }
    }

    /**
     * Resets the WatchManager attempt and state flags and retryCount before any checks, so each
     * call starts from a clean state.
     */
    fun startPairing(pairingStep: Int) {
        this.pairingStep = pairingStep
        watchManager?.attemptCount = 0
        watchManager?.appOpen = false
        watchManager?.permissionGranted = false
        retryCount = 0
        // With no wearable available, it shows error 5 without the loader. With the device not yet
        // found, it shows the loader and hands control to RetryRunnable instead of starting the
        // timers.
        if (!isWearDeviceAvailable) {
            showConnectionError(5)
            return
        }
        if (!isDeviceFound) {
            AppSession.showLoader(this)
            runOnUiThread(RetryRunnable(this, 0))
            return
        }
        AppSession.showLoader(this)
        WatchMessageThread(this, 4, "Check").start()

        WatchMessageThread(this, 11, "isGranted").start()

        // The countdown values travel in Ref holders so the timer objects get a mutable count: 3
        // for the check timer and 25 for the timeout timer.
        val checkCountdown = Ref.LongRef()
        checkCountdown.element = 3L
        PairingCheckTimer(checkCountdown, this).start()

        try {
            val timeoutCountdown = Ref.LongRef()
            timeoutCountdown.element = 25L
            // The timeout timer is stored so other code can cancel it. If creating it throws, the
            // error is discarded and the field keeps its previous value.
            timeoutTimer = PairingTimeoutTimer(timeoutCountdown, this).start()
        } catch (e: Exception) {
        }
    }

    /**
     * Moves one page ahead only when a deep link device is stored. For example, page 0 becomes
     * page 1; without a stored device nothing happens.
     */
    fun advancePage(page: Int) {
        if (hasDeepLinkDevice()) {
            setCurrentPage(page + 1, false)
        }
    }

    fun hasDeepLinkDevice(): Boolean {
        val deepLinkDevice = getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
            .getString("PREF_KEY_DEEPLINK_DEVICE", null)
        // Both a missing key and an empty value count as no device, and that is how
        // showConnectionError and onBackPressed clear it by writing "".
        return deepLinkDevice != null && deepLinkDevice.isNotEmpty()
    }

    fun setCurrentPage(page: Int, smoothScroll: Boolean) {
        binding.sensorViewPagerGoogleWatch.setCurrentItem(page, smoothScroll)
    }

    /**
     * Clears the stored deep link device first, so hasDeepLinkDevice returns false afterwards. The
     * dialog goes through runOnUiThread, so callers on other threads, such as timers, can use this
     * method.
     */
    fun showConnectionError(errorType: Int) {
        getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString("PREF_KEY_DEEPLINK_DEVICE", "").apply()
        when (errorType) {
            1 -> resources.getString(R.string.app_not_connected)
            2 -> resources.getString(R.string.wear_instruction_3)
            3 -> resources.getString(R.string.make_sure_we_app_isOpen)
            4 -> resources.getString(R.string.sensor_permission)
            5 -> resources.getString(R.string.wear_device_nor_available)
        }
        runOnUiThread(ErrorDialogRunnable(this, errorType))
    }

    fun requestLocationPermission() {
        val grantedResult: Boolean =
            BluetoothStateChecker.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager: LocationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        val isGpsEnabled: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isBluetoothSupported: Boolean = BluetoothStateChecker.isBluetoothEnabled(this)
        when {
            // When all three checks pass, it skips the dialog, advances the page for a deep link
            // device, and goes on to the Bluetooth checks.
            grantedResult && isGpsEnabled && isBluetoothSupported -> {
                if (hasDeepLinkDevice()) {
                    advancePage(INITIAL_PAGE)
                }
                checkBluetoothSupport()
            }

            grantedResult && isGpsEnabled && isBluetoothSupported -> {}
            else -> {
                // The same lazily created dialog receives a new listener each time this branch
                // runs, replacing the previous one.
                val dialog = locationDialog
                val dialogListener: LocationDialog.Listener = object :
                    LocationDialog.Listener {
                    // Below API level S, it requests coarse location with code 3, whose grant
                    // leads to enableBluetooth. From S on with Bluetooth off, it shows the dialog
                    // if hidden and runs the action through the permission gate. With Bluetooth
                    // on, it only marks the status.
                    override fun onBluetoothClick(locationDialog: LocationDialog) {
                        when {
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                                3
                            )

                            !BluetoothStateChecker.isBluetoothEnabled(this@PairGoogleWatch) -> when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                                    if (!dialog.isVisible) {
                                        dialog.show(
                                            supportFragmentManager,
                                            LocationDialog::class.java.simpleName
                                        )
                                    }
                                    withBluetoothPermission(BluetoothDialogAction(this@PairGoogleWatch))
                                }

                                else -> withBluetoothPermission(BluetoothLegacyAction(this@PairGoogleWatch))
                            }

                            else -> dialog.setBluetoothStatus(true)
                        }
                    }

                    // Uses the same gates as checkBluetoothSupport, but with the dialog-specific
                    // permission alert, and it ends in checkLocationService instead of
                    // enableBluetooth.
                    override fun onLocationClick(locationDialog: LocationDialog) {
                        if (!this@PairGoogleWatch.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                            Toast.makeText(
                                this@PairGoogleWatch,
                                R.string.ble_not_supported,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (this@PairGoogleWatch.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (this@PairGoogleWatch.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                alertDialog(DialogLocationPermissionAlert(this@PairGoogleWatch))
                            }
                        } else {
                            checkLocationService()
                        }
                    }

                    override fun onCloseClick(locationDialog: LocationDialog) {
                    }

                    // Dismisses the dialog and posts RetryRunnable with 1 for 500 ms later.
                    // checkBluetoothSupport runs right away, so it runs before that runnable.
                    override fun onContinueClick(dialogFragment: DialogFragment) {
                        dialogFragment.dismiss()
                        Handler(Looper.getMainLooper()).postDelayed(
                            RetryRunnable(
                                this@PairGoogleWatch,
                                1
                            ), 500
                        )
                        checkBluetoothSupport()
                    }
                }

                dialog.listener = dialogListener

                // Location is shown as ready only when both the permission and GPS are present.
                locationDialog.setLocationStatus(grantedResult && isGpsEnabled)
                locationDialog.setBluetoothStatus(isBluetoothSupported)
                // Showing a fragment that is already added throws IllegalStateException, so the
                // dialog is shown only when not yet added.
                if (!locationDialog.isAdded) {
                    locationDialog.show(supportFragmentManager, LocationDialog::class.java.simpleName)
                }
            }
        }
    }

    /**
     * Checks only that GPS is on, not the permission. When GPS is on, it marks location as ready
     * in the dialog.
     */
    fun checkLocationService() {
        val locationManager: LocationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            alertDialog(LocationServiceAlert(this))
        } else {
            locationDialog.setLocationStatus(true)
        }
    }

    class EnableLocationAction(val watch: PairGoogleWatch) : () -> Unit {
        override fun invoke() {
            // Sets the dialog's Bluetooth status, not its location status.
            watch.locationDialog.setBluetoothStatus(true)
        }
    }

    /**
     * GPS being off takes priority and shows the location service alert. When Bluetooth is already
     * on according to BluetoothStateChecker, nothing happens.
     */
    fun enableBluetooth() {
        val locationManager: LocationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        val isGpsEnabled: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isGpsEnabled) {
            alertDialog(LocationServiceAlert(this))
        } else if (!BluetoothStateChecker.isBluetoothEnabled(this)) {
            // From API level S, enabling needs BLUETOOTH_CONNECT first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!locationDialog.isVisible) {
                    locationDialog.show(supportFragmentManager,
                        LocationDialog::class.java.simpleName)
                }
                // For example, on API 31 with GPS on and Bluetooth off, the dialog is shown and
                // BluetoothEnableAction runs only if the connect and scan permissions are already
                // granted.
                withBluetoothPermission(BluetoothEnableAction(this))
            } else {
                // Below S, it asks the system to enable Bluetooth, and the result returns through
                // enableBluetoothLauncher. If bluetoothChecker reports Bluetooth as on, the dialog
                // is marked directly.
                if (!bluetoothChecker.isBluetoothEnabled()) {
                    enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } else {
                    locationDialog.setBluetoothStatus(true)
                }
            }
        }
    }

    class ActivityResultReceiver(handler: Handler?) :
        ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        }
    }

    /**
     * Runs the action right away only when the permissions are already held. Otherwise it requests
     * them with code 0, and the action is not run later.
     */
    fun withBluetoothPermission(action: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S on, a missing CONNECT or SCAN permission triggers a request for both.
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    ), 0
                )
            } else {
                action.invoke()
            }
        } else if (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                ), 0
            )
        } else {
            action.invoke()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 0 comes from withBluetoothPermission. On a grant it chains to a coarse
            // location request with code 3, which in turn reaches enableBluetooth. The action
            // passed to withBluetoothPermission is not run here. Only the first result is checked,
            // so a denied BLUETOOTH_SCAN alone does not stop the chain.
            0 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION),
                3)

            // A grant leads to enableBluetooth. A denial, or an empty result from a cancelled
            // request, shows one of two limited-functionality alerts through watchManager, and
            // that alert is skipped when watchManager is null.
            2, 3 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableBluetooth()
            } else if (shouldShowFineLocationRationale(this, this)) {
                watchManager?.showAlert(getString(R.string.functionality_limited),
                    getString(R.string.since_location_deny)) { }
            } else {
                watchManager?.showAlert(getString(R.string.functionality_limited),
                    getString(R.string.since_location_deny_setting)) { }
            }

            // Works like codes 2 and 3, but a grant leads to checkLocationService and the alerts
            // are built directly with alertDialog.
            4 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationService()
                } else if (shouldShowFineLocationRationale(this, this)) {
                    alertDialog {
                        title = getString(R.string.functionality_limited)
                        message = getString(R.string.since_location_deny)
                    }
                } else {
                    alertDialog {
                        title = getString(R.string.functionality_limited)
                        message = getString(R.string.since_location_deny_setting)
                    }
                }
            }

            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The capability listener is added on each resume and removed on each pause, and only
            // the listed exceptions are caught.
            Wearable.getCapabilityClient(this)
                .addListener(capabilityListener, CapabilityTask.CAPABILITY)
        } catch (e: RuntimeExecutionException) {
            logDebugOrRelease("runtimeExecutionException" + stackTraceOf(e))
        } catch (e: ApiException) {
            logDebugOrRelease("apiException" + stackTraceOf(e))
        }

        // Each task is run only when a WatchManager exists.
        watchManager?.let {
            WatchManager.execute(ConnectedNodesTask(
                it
            ))
        }
        watchManager?.let {
            WatchManager.execute(CapabilityTask(
                it
            ))
        }


        val registerPermissionThread = WatchMessageThread(this, 12, "isGranted")
        registerPermissionThread.start()


        // Both statuses are recomputed on each resume, so changes the user made in system settings
        // while away appear in the dialog.
        locationDialog.setLocationStatus(BluetoothStateChecker.isLocationServiceEnabled(this))
        locationDialog.setBluetoothStatus(BluetoothStateChecker.isBluetoothEnabled(this))
    }

    override fun onPause() {
        super.onPause()
        Wearable.getCapabilityClient(this).removeListener(capabilityListener, CapabilityTask.CAPABILITY)
    }

    override fun onBackPressed() {
        // On the first page, back clears the stored deep link device before leaving. On later
        // pages, the current step fragment handles back instead.
        if (binding.sensorViewPagerGoogleWatch.currentItem == 0) {
            getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString(
                "PREF_KEY_DEEPLINK_DEVICE", ""
            ).apply()
            // Opened from an error screen: return to the menu
            if (errorSource > 0) {
                // When the activity was opened from an error screen, it starts MenuActivity and
                // broadcasts close-all rather than calling finish here.
                startActivity(Intent(this, MenuActivity::class.java))
                overridePendingTransition(R.anim.right_in, R.anim.right_out)
                sendCloseAllBroadcast()
            } else {
                super.onBackPressed()
                overridePendingTransition(R.anim.right_in, R.anim.right_out)
                finish()
            }
        } else {
            (sensorPager.instantiateItem(binding.sensorViewPagerGoogleWatch,
                binding.sensorViewPagerGoogleWatch.currentItem) as PairingStepFragment).onBackPressed()
        }
        return
    }



    override fun onDestroy() {
        super.onDestroy()
        // Removes the forever observer by the same instance, which is needed because
        // observeForever is not tied to the lifecycle.
        cognitoViewModel.deepLinkLiveData?.removeObserver(deepLinkObserver)
        try {
            // Both unregister calls share one try block whose errors are discarded. So a failure
            // in the first, including a null receiver, skips unregisterCloseAllReceiver.
            watchManager?.let {
                LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(it.receiver!!)
            }
            unregisterCloseAllReceiver()
        } catch (e: Exception) {
        }
    }
}
