/*
 * Runs a step-by-step device pairing flow: a swipe-locked ViewPager holds eight WHOOP or six BLE
 * step fragments, chosen from the DEVICE_TYPE extra, and public methods such as setupPager,
 * checkPermissionsAndShow, checkBluetoothAndPermissions and fetchIdentifierAndConnect move it
 * forward. Before a scan or pairing page, location service, GPS and Bluetooth must all be on;
 * otherwise one lazily built LocationDialog gathers them together with the runtime permissions.
 * Pairing reuses or fetches a device identifier, sends an add-device request after a short delay,
 * and PairResourceHandler advances the pager on success. State is shared through the
 * immersion_preference SharedPreferences (identifier, pending PID, deep-link device, token, user
 * id) and fields such as updatedPid and device.
 */
package com.zentevik.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.zentevik.ZenteVik
import com.zentevik.R
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.responseModel.LoginData
import com.zentevik.database.model.Device
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.model.CognitoSignUpModel
import com.zentevik.ui.viewmodel.BleViewModel
import com.zentevik.ui.viewmodel.CognitoVM

import adapter.SensorPagerAdapter

import com.zentevik.ui.BaseCompatActivity

import ble.BleScanner
import ble.GattClientHelper

import blesteps.BleStepFiveFragment
import blesteps.BleStepFourFragment
import blesteps.BleStepOneFragment
import blesteps.BleStepSixFragment
import blesteps.BleStepThreeFragment
import blesteps.BleStepTwoFragment

import bluetooth.LocationDialog

import common.AppSession
import common.BluetoothStateChecker
import common.RxBus
import common.SwipeDirection

import databinding.ActivityPairBleWatchBinding

import fragment.PairingStepFragment

import io.reactivex.disposables.Disposable

import java.util.Locale

import network.IdentifierApi

import permission.PermissionDialogHelper

import whoopsteps.WhoopStepEightFragment
import whoopsteps.WhoopStepFiveFragment
import whoopsteps.WhoopStepFourFragment
import whoopsteps.WhoopStepOneFragment
import whoopsteps.WhoopStepSevenFragment
import whoopsteps.WhoopStepSixFragment
import whoopsteps.WhoopStepThreeFragment
import whoopsteps.WhoopStepTwoFragment

class PairSensorBleSearch : BaseCompatActivity() {
    lateinit var binding: ActivityPairBleWatchBinding
    lateinit var sensorPager: SensorPagerAdapter
    var currentStep = 0
    /**
     * Read from the isErrorFrom extra. Above zero it opens the flow on page 4, and back on page 0
     * goes to MenuActivity instead of the previous screen.
     */
    var errorFrom = 0
    var retryCount = 0
    var cognitoSignUpModel: CognitoSignUpModel? = null
    var loginData: LoginData? = null
    var device: Device? = null
    /**
     * Overwritten from the DEVICE_TYPE extra. Only setDeviceType builds the pager and its adapter;
     * this field does not.
     */
    var deviceType = "WHOOP"
    var deviceName = ""
    var identifierValue = ""
    /**
     * Pending PID, restored in onCreate. connectDevice sends it when it differs from the stored
     * identifier, onPidUpdated commits it, and PairResourceHandler clears it on success.
     */
    var updatedPid: String? = ""
    /**
     * Built at construction. checkBluetoothAndPermissions assigns its adapter before every enabled
     * check and scan.
     */
    var bleScanner = BleScanner(this)
    var permissionDialogHelper: PermissionDialogHelper? = null
    val deviceViewModel: DeviceViewModel by viewModels()
    val sensorViewModel: SensorViewModel by viewModels()
    val bleViewModel: BleViewModel by viewModels()
    var bluetoothDevice: BluetoothDevice? = null
    lateinit var gattClientBluetooth: GattClientHelper
    var countDownTimer: CountDownTimer? = null
    var busSubscription: Disposable? = null
    /**
     * A single dialog instance shared by onResume, checkPermissionsAndShow and the Bluetooth
     * flows, so their status updates reach the dialog that is shown. It is created on first
     * access, which happens in every onResume.
     */
    val bleSearchDialog by lazy { LocationDialog.newInstance(this, false) }

    /**
     * PERMISSION_REQUEST_CODE_BLUETOOTH and PERMISSION_REQUEST_BLUETOOTH are handled by the same
     * branch of onRequestPermissionsResult.
     */
    companion object {
        const val PERMISSION_REQUEST_CODE_BLUETOOTH = 2
        const val PERMISSION_REQUEST_CODE_LOCATION = 4
        const val PERMISSION_REQUEST_BLUETOOTH = 0
        var deviceTag = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout using View Binding
        binding = ActivityPairBleWatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be created here, before the deviceLiveData observer registered at the end of
        // onCreate.
        gattClientBluetooth = GattClientHelper(application, sensorViewModel, this)


        // A failure to register is only printed. onDestroy unregisters and ignores errors the same
        // way.
        try { registerCloseAllReceiver() } catch (e: Exception) { e.printStackTrace() }

        // Results are cast and stored; a value of another type stores null.
        cognitoVM.signUpResult?.observe(this) { result -> cognitoSignUpModel = result as? CognitoSignUpModel }
        cognitoVM.loginResult?.observe(this) { result -> loginData = result as? LoginData }

        val sharedPrefs = getSharedPreferences("immersion_preference", MODE_PRIVATE)
        // A type-B deep-link login with no logged-in session sends the user to SignInActivity and
        // clears the task.
        when (sharedPrefs.getBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false)) {
            true -> {
                if (!sharedPrefs.getBoolean(
                        "PREF_KEY_IS_LOGGED_IN", false
                    )
                ) {
                    this@PairSensorBleSearch.runOnUiThread { this@PairSensorBleSearch.openLoginScreen() }
                }
            }
            else -> {}
        }
        // Restores a PID still pending from an earlier run, so connectDevice and onPidUpdated can
        // act on it.
        updatedPid = sharedPrefs.getString(
            "PREF_KEY_UPDATED_PID", ""
        )!!

        // Every bus event moves one page forward, but only while a deep-link device is stored (see
        // getPreferenceDeepLink). onDestroy ends the subscription.
        busSubscription = RxBus.listen().subscribe { _ ->
            showNextPageForDeepLink(binding.sensorViewPagerBle.currentItem)
        }
        permissionDialogHelper = PermissionDialogHelper(
            this,
            application,
            sensorViewModel
        ).apply { onDismiss = { } }

        // Runs only when the intent carries extras. Only a WHOOP or BLE type (case-insensitive)
        // builds the pager, and the !! throws if DEVICE_TYPE maps to null.
        intent.extras?.run {
            errorFrom = intent.getIntExtra("isErrorFrom", 0)
            if (containsKey("DEVICE_TYPE")) {
                deviceType = getString("DEVICE_TYPE")!!
                if (deviceType.equals("WHOOP", true)) {
                    setDeviceType(deviceType)
                } else if (deviceType.equals("BLE", true)) {
                    setDeviceType(deviceType)
                }
            }
            // Order matters: setDeviceType has to attach the adapter before the jump to index 4,
            // the fifth step. Example: errorFrom 2 with WHOOP builds eight pages and shows page 4.
            if (errorFrom > 0) {
                setupPager(4)
            }
        }

        // Removes any observer this activity already added before registering one. Only a
        // non-empty count is logged.
        gattClientBluetooth.let {
            it.deviceLiveData.removeObservers(this)
            it.deviceLiveData.observe(this) { value ->
                if (value.count != "") {
                    Log.e("DataCheck : ", value.count)
                }
            }
        }
    }

    // Applies a changed PID to the stored device identifier, then moves on after a short delay.
    fun onPidUpdated(isUpdated: Boolean) {
        // Both branches move one page forward after 600 ms. Only a non-empty pending PID with
        // isUpdated true is committed: it is stored lowercased as the device identifier, copied to
        // identifierValue, then cleared in memory and in PREF_KEY_UPDATED_PID. Example: pending
        // "AB12" with isUpdated true gives identifier "ab12" and pending "".
        if (updatedPid!!.isNotEmpty()) {
            if (isUpdated) {
                getSharedPreferences("immersion_preference", MODE_PRIVATE).edit()
                    .putString("PREF_KEY_DEVICE_IDENTIFIER", updatedPid?.lowercase(Locale.ROOT)).apply()
                identifierValue = updatedPid!!.lowercase(Locale.ROOT)
                updatedPid = ""
                getSharedPreferences("immersion_preference", MODE_PRIVATE).edit()
                    .putString("PREF_KEY_UPDATED_PID", "").apply()
            }
            Handler(Looper.getMainLooper()).postDelayed({
                // currentItem is read when the runnable runs, not when it is posted.
                setupPager(binding.sensorViewPagerBle.currentItem + 1)
            }, 600L)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                setupPager(binding.sensorViewPagerBle.currentItem + 1)
            }, 600L)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        Log.e("<><><>Menu ", this.toString())
        // Page 0 clears the deep-link device, so showNextPageForDeepLink stops advancing, and then
        // leaves the screen. Later pages hand back to the current step fragment.
        when (binding.sensorViewPagerBle.currentItem) {
            0 -> {
                getSharedPreferences("immersion_preference", MODE_PRIVATE).edit()
                    .putString(
                        "PREF_KEY_DEEPLINK_DEVICE", ""
                    ).apply()
                when {
                    // When opened from an error, back starts MenuActivity and broadcasts close-all
                    // instead of returning to the previous screen.
                    errorFrom > 0 -> {
                        val myIntent = Intent(this@PairSensorBleSearch, MenuActivity::class.java)
                        startActivity(myIntent)
                        overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        sendCloseAllBroadcast()
                    }

                    else -> {
                        super.onBackPressed()
                        overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        finish()
                    }
                }

            }

            else -> {
                // The cast needs the fragment at the current position to be a PairingStepFragment;
                // anything else throws ClassCastException.
                val fragment =
                    sensorPager.instantiateItem(
                        binding.sensorViewPagerBle,
                        binding.sensorViewPagerBle.currentItem
                    ) as PairingStepFragment
                fragment.onBackPressed()
            }
        }
    }

    /**
     * Jumps straight to the page without the scroll animation. It is the only way pages change
     * here, because both modes disable swiping.
     */
    fun setupPager(position: Int) {
        binding.sensorViewPagerBle.apply {
            setCurrentItem(position, false)
        }
    }

    /**
     * Advances only while PREF_KEY_DEEPLINK_DEVICE holds a non-empty value. Example: from page 2
     * it shows page 3.
     */
    fun showNextPageForDeepLink(page: Int) {
        if (getPreferenceDeepLink()) {
            setupPager(page + 1)
        }
    }

    /**
     * Java callers see this method as showDeviceType. Type matching ignores case, and any type
     * other than WHOOP or BLE changes nothing. Each call replaces sensorPager and the adapter with
     * fresh fragment instances.
     */
    @JvmName("showDeviceType")
    fun setDeviceType(type: String) {
        binding.run {
            when {
                type.equals("WHOOP", true) -> {
                    headerWhoop.root.visibility = View.VISIBLE
                    headerBle.root.visibility = View.GONE
                    // Swiping is locked, so the user cannot skip steps by gesture.
                    sensorViewPagerBle.setAllowedSwipeDirection(SwipeDirection.NONE)
                    sensorPager = SensorPagerAdapter(
                        supportFragmentManager, arrayListOf(
                            WhoopStepOneFragment(),
                            WhoopStepTwoFragment(),
                            WhoopStepThreeFragment(),
                            WhoopStepFourFragment(),
                            WhoopStepFiveFragment(),
                            WhoopStepSixFragment(),
                            WhoopStepSevenFragment(),
                            WhoopStepEightFragment()
                        )
                    )
                    sensorViewPagerBle.adapter = sensorPager
                }

                type.equals("BLE", true) -> {
                    headerWhoop.root.visibility = View.GONE
                    headerBle.root.visibility = View.VISIBLE
                    sensorViewPagerBle.setAllowedSwipeDirection(SwipeDirection.NONE)
                    sensorPager = SensorPagerAdapter(
                        supportFragmentManager, arrayListOf(
                            BleStepOneFragment(),
                            BleStepTwoFragment(),
                            BleStepThreeFragment(),
                            BleStepFourFragment(),
                            BleStepFiveFragment(),
                            BleStepSixFragment()
                        )
                    )
                    sensorViewPagerBle.adapter = sensorPager
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops later RxBus events from reaching this destroyed activity's binding.
        busSubscription?.dispose()
        try {
            unregisterCloseAllReceiver()
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the shared dialog every time the activity returns, for example from location
        // settings or the Bluetooth enable request. Location counts as on only when both the
        // location service and GPS are enabled.
        bleSearchDialog.setLocationStatus(
            BluetoothStateChecker.isLocationServiceEnabled(this) && BluetoothStateChecker.isGpsEnabled(this)
        )
        bleSearchDialog.setBluetoothStatus(BluetoothStateChecker.isBluetoothEnabled(this))

    }

    fun checkGpsEnabled() {
        val locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager    // check GPS enable or not

        // Checks only the GPS provider. When it is off, showGpsDialog sends the user to settings,
        // and onResume refreshes the status afterwards.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) showGpsDialog()
        else bleSearchDialog.setLocationStatus(true)
    }

    /**
     * page is the page shown once location, GPS and Bluetooth are all on, either
     * immediately or after Continue in the dialog.
     */
    fun checkPermissionsAndShow(page: Int) {
        val isLocationServiceEnable = BluetoothStateChecker.isLocationServiceEnabled(this)
        val isLocationEnabled = BluetoothStateChecker.isGpsEnabled(this)
        val isBluetoothEnable = BluetoothStateChecker.isBluetoothEnabled(this)
        // All three must be on to skip the dialog and go straight to the page.
        if (isLocationServiceEnable && isLocationEnabled && isBluetoothEnable) {
            // getBleDevices is called first, then the pager jumps to the requested page.
            bleViewModel.bleRepository.getBleDevices().let { setupPager(page) }
        } else {
            // The listener is replaced on every call, so Continue always jumps to the page from
            // the latest call.
            bleSearchDialog.run {
                listener = object : LocationDialog.Listener {
                    override fun onLocationClick(dialog: LocationDialog) {
                        // Without BLE hardware, only a toast is shown.
                        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) Toast.makeText(
                            this@PairSensorBleSearch, R.string.ble_not_supported, Toast.LENGTH_SHORT
                        ).show()
                        else {
                            // When fine location is missing, an explanation is shown first, and
                            // the permission is requested only if the user accepts. The result
                            // arrives in onRequestPermissionsResult under
                            // PERMISSION_REQUEST_CODE_LOCATION. With the permission granted, the
                            // check moves on to GPS.
                            if (this@PairSensorBleSearch.checkSelfPermission(
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                if (this@PairSensorBleSearch.checkSelfPermission(
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) permissionDialogHelper?.showPermissionDialog(
                                    this@PairSensorBleSearch.getString(R.string.location_permission),
                                    this@PairSensorBleSearch.getString(R.string.please_grant_location_permission)
                                ) { accepted: Boolean ->
                                    if (accepted) ActivityCompat.requestPermissions(
                                        this@PairSensorBleSearch,
                                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                        PERMISSION_REQUEST_CODE_LOCATION
                                    )
                                }
                            } else checkGpsEnabled()
                        }
                    }

                    override fun onCloseClick(dialog: LocationDialog) = Unit

                    override fun onBluetoothClick(dialog: LocationDialog) {
                        // When Bluetooth is off on Android 12+ (S), the dialog is shown if hidden,
                        // and BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted before the
                        // system enable request. Below S, the request is launched unless the
                        // scanner already reports Bluetooth on. resultLauncher marks the dialog
                        // only on RESULT_OK.
                        if (!BluetoothStateChecker.isBluetoothEnabled(this@PairSensorBleSearch)) {
                            when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                                    if (!bleSearchDialog.isVisible) bleSearchDialog.show(
                                        supportFragmentManager,
                                        LocationDialog::class.java.simpleName
                                    )
                                    checkBlePermissions {
                                        resultLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                                    }
                                }

                                !this@PairSensorBleSearch.bleScanner.isBluetoothEnabled() -> this@PairSensorBleSearch.resultLauncher.launch(
                                    Intent(
                                        BluetoothAdapter.ACTION_REQUEST_ENABLE
                                    )
                                )

                                else -> bleSearchDialog.setBluetoothStatus(true)
                            }

                        } else {
                            bleSearchDialog.setBluetoothStatus(true)
                        }
                    }

                    // Dismisses first, then lists devices and jumps to the page given to this
                    // call.
                    override fun onContinueClick(dialogFragment: DialogFragment) {
                        dialogFragment.dismiss()
                        bleViewModel.bleRepository.getBleDevices().let { setupPager(page) }
                    }
                }
                // Statuses are set before showing so the dialog opens with the current state. The
                // isAdded check keeps the same fragment from being added twice.
                setLocationStatus(isLocationServiceEnable && isLocationEnabled)
                setBluetoothStatus(isBluetoothEnable)
                if (!isAdded) show(supportFragmentManager, LocationDialog::class.java.simpleName)
            }
        }
        // Runs on every call, whether or not the dialog was shown. The latest emission is kept as
        // bluetoothDevice, or null when it is not a BluetoothDevice.
        gattClientBluetooth.connectionLiveData.observe(this) { result ->
            bluetoothDevice = result as? BluetoothDevice
        }
    }

    fun checkBlePermissions(onGranted: () -> Unit) {
        // Stops at the first missing permission. Example: CONNECT granted and SCAN missing
        // requests both under PERMISSION_REQUEST_BLUETOOTH. onGranted then does not run now; on a
        // grant, onRequestPermissionsResult continues with checkBluetoothAndPermissions.
        var allGranted = true
        val permissions = arrayOf(
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
        )

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }

        if (allGranted)
        // All permissions are already granted, proceed with your code here.
            onGranted()
        else ActivityCompat.requestPermissions(
            this,
            permissions,
            PERMISSION_REQUEST_BLUETOOTH
        )
    }
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] decides, so for the two-permission Bluetooth request the first
        // entry counts. An empty array, such as from a cancelled request, takes the denial path.
        when (requestCode) {
            PERMISSION_REQUEST_CODE_LOCATION -> {
                // A grant continues to the GPS check. A denial shows a limited-functionality
                // dialog, worded by whether Android would still show a rationale or the user has
                // to go to settings.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) checkGpsEnabled()
                else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) permissionDialogHelper?.showPermissionDialog(
                        getString(R.string.functionality_limited),
                        getString(R.string.since_location_deny), LocationRationaleDismissCallback
                    )
                    else permissionDialogHelper?.showPermissionDialog(
                        getString(R.string.functionality_limited),
                        getString(R.string.since_location_deny_setting), LocationSettingsDismissCallback
                    )
                }
            }

            // Both Bluetooth codes resume through checkBluetoothAndPermissions when granted.
            // Denials reuse the location wording and the fine-location rationale check.
            PERMISSION_REQUEST_CODE_BLUETOOTH, PERMISSION_REQUEST_BLUETOOTH -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkBluetoothAndPermissions()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) permissionDialogHelper?.showPermissionDialog(
                        getString(R.string.functionality_limited),
                        getString(R.string.since_location_deny), LocationRationaleCallback
                    )
                    else permissionDialogHelper?.showPermissionDialog(
                        getString(R.string.functionality_limited),
                        getString(R.string.since_location_deny_setting), LocationSettingsCallback
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * isWHOOP marks a WHOOP device; for WHOOP a differing pending PID clears body.pid to null
     * instead of setting it.
     */
    fun connectDevice(body: AddDeviceRequest?, isWHOOP: Boolean, device: Device?) {
        // PairResourceHandler hides this loader on SUCCESS or ERROR.
        AppSession.showLoader(this)
        val sharedPrefs = getSharedPreferences("immersion_preference", MODE_PRIVATE)
        val pID: String? = sharedPrefs.getString("PREF_KEY_DEVICE_IDENTIFIER", null)
        // A pending PID that is non-empty and differs, ignoring case, from the stored identifier
        // goes into body.pid, and for WHOOP it is then set to null. Example: stored "ab12" with
        // pending "AB12" leaves the body untouched; pending "cd34" sends "cd34" for BLE and null
        // for WHOOP.
        if (!updatedPid.isNullOrEmpty() && !updatedPid.equals(pID, true)) {
            body?.pid = updatedPid!!
            if (isWHOOP && body != null) body.pid = null
        }
        // After 300 ms, earlier observers are removed so stale handlers don't also process this
        // result, then the request is sent and observed. A missing user id or token is sent as an
        // empty string, and a null body throws inside the runnable.
        Handler(Looper.getMainLooper()).postDelayed({
            bleViewModel.addDeviceResult.removeObservers(this)
            bleViewModel.addDeviceNew(sharedPrefs.getString("PREF_KEY_USER_ID", null).orEmpty(), body!!, sharedPrefs.getString("PREF_KEY_ACCESS_TOKEN", null).orEmpty())
            bleViewModel.addDeviceResult.observe(this) { resource ->
                PairResourceHandler(this, device, isWHOOP).invoke(resource)
            }
        }, 300L)
    }

    /**
     * Offline shows a toast. Otherwise each response sets identifierValue, the !! throws on a null
     * identifier, and a null response is ignored.
     */
    fun fetchIdentifier(accessToken: String) {
        if (ZenteVik.isNetworkConnected) {
            IdentifierApi.getIdentifier(this, accessToken).observe(this) { response ->
                response.toString()
                response?.run {
                    identifierValue = identifier!!
                    Log.e("<><><>New 4", identifierValue)
                }
            }
        } else Toast.makeText(this, "Internet connection not available", Toast.LENGTH_LONG).show()
    }

    fun fetchIdentifierAndConnect(
        body: AddDeviceRequest?,
        isWHOOP: Boolean,
        device: Device?
    ) {
        val sharedPrefs = getSharedPreferences("immersion_preference", MODE_PRIVATE)
        val deviceIdentifier =
            sharedPrefs.getString("PREF_KEY_DEVICE_IDENTIFIER", null)
        val token = sharedPrefs.getString("PREF_KEY_ACCESS_TOKEN", null)
        // A null or empty stored identifier means: fetch one, persist it, copy it into
        // body.deviceID and device.identifier, then connect. A non-empty identifier connects at
        // once with the body unchanged. Both fetch paths need the network and a stored access
        // token, since the !! throws on a null token.
        if (deviceIdentifier != null) {
            when {
                deviceIdentifier.isEmpty() -> {
                    if (ZenteVik.isNetworkConnected) {
                        IdentifierApi.getIdentifier(this, token!!).observe(this) { response ->
                            response?.run {
                                getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString(
                                    "PREF_KEY_DEVICE_IDENTIFIER", identifier.toString()
                                ).apply()
                                body?.deviceID = identifier.toString()
                                device?.identifier = identifier.toString()
                                connectDevice(body, isWHOOP, device)
                            }
                        }
                    } else Toast.makeText(
                        this, "Internet connection not available",
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> connectDevice(body, isWHOOP, device)
            }
        } else {
            if (ZenteVik.isNetworkConnected) {
                IdentifierApi.getIdentifier(this, token!!).observe(this) { response ->
                    response?.run {
                        getSharedPreferences("immersion_preference", MODE_PRIVATE).edit().putString(
                            "PREF_KEY_DEVICE_IDENTIFIER", identifier.toString()
                        ).apply()
                        body?.deviceID = identifier.toString()
                        device?.identifier = identifier.toString()
                        connectDevice(body, isWHOOP, device)
                    }
                }
            } else Toast.makeText(
                this, "Internet connection not available",
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Registered during construction, as the Activity Result API requires before the activity
     * starts. RESULT_OK from the enable-Bluetooth request marks Bluetooth on in the dialog; other
     * results change nothing.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                bleSearchDialog.setBluetoothStatus(true)
            }
        }

    fun checkBluetoothAndPermissions() {
        // With GPS off, the GPS dialog is shown and nothing else happens.
        if (!BluetoothStateChecker.isGpsEnabled(this@PairSensorBleSearch)) showGpsDialog()
        else {
            // The adapter is re-read on every call; it is null when the system returns no
            // BluetoothManager.
            bleScanner.bluetoothAdapter =
                (getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            if (bleScanner.isBluetoothEnabled() && BluetoothStateChecker.isScanAllowed(this@PairSensorBleSearch)) {
                AppSession.showLoader(this)
                // Scans for 8000 ms behind the loader.
                bleScanner.startScan(8000L)
            } else {
                // Same enable flow as onBluetoothClick: on Android 12+ the dialog and the
                // Bluetooth permissions come first, and below that the system enable request is
                // used.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        if (!bleSearchDialog.isVisible) bleSearchDialog.show(
                            supportFragmentManager,
                            LocationDialog::class.java.simpleName
                        )
                        checkBlePermissions {
                            resultLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        }
                    }

                    !bleScanner.isBluetoothEnabled() -> resultLauncher.launch(
                        Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE
                        )
                    )

                    else -> bleSearchDialog.setBluetoothStatus(true)
                }
            }
        }
    }

    fun getPreferenceDeepLink(): Boolean {
        val sharedPref = getSharedPreferences("immersion_preference", MODE_PRIVATE)
        val deepLinkFrom: String? =
            sharedPref.getString("PREF_KEY_DEEPLINK_DEVICE", null)
        // True only for a stored, non-empty deep-link device. onBackPressed on page 0 clears it.
        return deepLinkFrom != null && deepLinkFrom.isNotEmpty()
    }

    fun showGpsDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.enable_gps))
        alertDialogBuilder.setMessage(getString(R.string.disable_gps_dialog))
        alertDialogBuilder.setPositiveButton(android.R.string.ok, null)
        // The OK button has no listener of its own, so settings open on any dismissal, OK
        // included.
        alertDialogBuilder.setOnDismissListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        alertDialogBuilder.show()
    }
    /**
     * A viewModels delegate creates it on first access in onCreate, even though it is declared
     * down here.
     */
    val cognitoVM: CognitoVM by viewModels()
    private fun openLoginScreen() {
        val myIntent = Intent(this@PairSensorBleSearch, SignInActivity::class.java)
        startActivity(myIntent)
        // finishAffinity also closes the activities below this one in the task, so back cannot
        // return to pairing.
        finishAffinity()
    }
}
