package common

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import com.zentevik.R
import com.zentevik.ZenteVik
import repository.MainRepository
import wearsteps.WearStepEightFragment
import wearsteps.WearStepFiveFragment
import wearsteps.WearStepFourFragment
import wearsteps.WearStepOneFragment
import wearsteps.WearStepSevenFragment
import wearsteps.WearStepSixFragment
import wearsteps.WearStepThreeFragment
import wearsteps.WearStepTwoFragment

/**
 * Environment and device checks the screens share: where the web app and the backend of the
 * chosen environment are, the signed-in user's access token, and what a Bluetooth scan needs (the
 * adapter on, location usable by the app, GPS on, the scan permissions granted).
 */
object BluetoothStateChecker {

    /**
     * The web app's base URL for an environment type (1 dev, 2 qa, anything else prod). Each is a
     * string resource that the system property zentevik.web.<dev|qa|prod> overrides.
     */
    fun environmentUrl(environmentType: Int?): String {
        val (name, resId) = when (environmentType) {
            1 -> "dev" to R.string.web_base_url_dev
            2 -> "qa" to R.string.web_base_url_qa
            else -> "prod" to R.string.web_base_url_prod
        }
        return System.getProperty("zentevik.web.$name") ?: ZenteVik.appContext.getString(resId)
    }

    /** The backend's base URL for the environment stored in PREF_KEY_ENVIRONMENT_TYPE. */
    fun baseUrl(context: Context): String = MainRepository.baseUrl(context)

    /** The signed-in user's access token, empty when no one is signed in. */
    fun authorizationToken(context: Context): String =
        context.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
            .getString("PREF_KEY_ACCESS_TOKEN", null).orEmpty()

    fun isBluetoothEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    /** Fine location granted to the app and location switched on in the system settings. */
    fun isLocationServiceEnabled(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    fun isGpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** From Android 12 scanning and connecting take their own permissions; before, fine location. */
    fun isScanAllowed(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            granted(context, Manifest.permission.BLUETOOTH_SCAN) && granted(context, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    fun isPermissionGranted(context: Context, permission: String): Boolean = granted(context, permission)

    /** The steps of pairing a Wear OS watch (PairGoogleWatch), one page each. */
    fun pairingFragments(): List<Fragment> = listOf(
        WearStepOneFragment(), WearStepTwoFragment(), WearStepThreeFragment(), WearStepFourFragment(),
        WearStepFiveFragment(), WearStepSixFragment(), WearStepSevenFragment(), WearStepEightFragment()
    )

    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
