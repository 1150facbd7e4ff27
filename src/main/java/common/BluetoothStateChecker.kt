package common

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import com.zentevik.R
import com.zentevik.ZenteVik
import com.zentevik.api.requestModel.LogAddRequest
import com.zentevik.ui.activity.MenuActivity
import com.zentevik.ui.activity.SelectWatchActivity
import com.zentevik.utils.AppUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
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
 * Helpers the screens share: where the web app and the backend of the chosen environment are, the
 * signed-in user's access token, what a Bluetooth scan needs (the adapter on, location usable by the
 * app, GPS on, the scan permissions granted), the app's log file and its upload, the device's time
 * zone, where a signed-in user goes, and marking the password rules a text meets.
 */
object BluetoothStateChecker {
    /**
     * LOCATION_MENU and LOCATION_SELECT_WATCH are the targets navigateTo understands.
     */
    const val LOCATION_MENU = 1
    const val LOCATION_SELECT_WATCH = 2
    private const val LOG_FILE = "app_log.txt"
    const val LOG_URL = "logs/add"

    /** Writes a line to the log and keeps it, with its time, for the next upload (sendLogs). */
    @Synchronized
    fun logMessage(context: Context, message: String) {
        TextInputHelper.log(message)
        // Locale.US keeps the digits ASCII whatever the device language; the time carries
        // milliseconds and the numeric zone offset.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())
        // appendText creates the file when it doesn't exist yet.
        File(context.filesDir, LOG_FILE).appendText("$time $message\n")
    }

    /**
     * Hands the lines kept since the last upload to upload (the URL to post to and the request),
     * then forgets them; with none kept nothing is uploaded.
     */
    @Synchronized
    fun sendLogs(logType: Int, activity: Activity, upload: (String, LogAddRequest) -> Unit) {
        val file = File(activity.filesDir, LOG_FILE)
        // With no file, or only blank lines, there is nothing to send.
        val lines = if (file.exists()) file.readLines().filter { it.isNotBlank() } else emptyList()
        if (lines.isEmpty()) return
        // The file is deleted as soon as upload returns, not when the request completes; if upload
        // throws, the lines stay for the next call.
        upload(LOG_URL, LogAddRequest(logType, ZenteVik.logStreamName, ZenteVik.environmentName, lines))
        file.delete()
    }

    /** The device's time zone id, e.g. Europe/Berlin. */
    fun getTimeZone(): String = TimeZone.getDefault().id

    /** Opens the select-watch screen for LOCATION_SELECT_WATCH, else the menu, as a new task. */
    fun navigateTo(location: Int, activity: Activity) {
        // Any value other than LOCATION_SELECT_WATCH, LOCATION_MENU included, opens the menu.
        val screen = if (location == LOCATION_SELECT_WATCH) SelectWatchActivity::class.java else MenuActivity::class.java
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back leaves the app instead of
        // returning to the previous screens.
        activity.startActivity(
            Intent(activity, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // This has to follow startActivity directly for the slide animation to apply.
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    /** Colours text, where the view's text holds it, as met; the marks already there stay. */
    fun highlightText(view: TextView, text: String) {
        // Only the first occurrence is marked. An empty text matches at 0 and marks nothing.
        val start = view.text.indexOf(text)
        if (start < 0) return
        // Built from the view's current text, so the spans already on it stay.
        val marked = SpannableString(view.text)
        marked.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.safety_green_result)),
            start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.text = marked
    }

    /** Shows text in the view without any marks. */
    fun clearHighlights(view: TextView, text: String) {
        // A plain String carries no spans, which drops every mark.
        view.text = text
    }


    /**
     * The web app's base URL for an environment type (1 dev, 2 qa, anything else prod). Each is a
     * string resource that the system property zentevik.web.<dev|qa|prod> overrides.
     */
    fun environmentUrl(environmentType: Int?): String {
        // Null and any unknown type fall through to prod.
        val (name, resId) = when (environmentType) {
            1 -> "dev" to R.string.web_base_url_dev
            2 -> "qa" to R.string.web_base_url_qa
            else -> "prod" to R.string.web_base_url_prod
        }
        // For type 2 the property zentevik.web.qa, when set, wins over R.string.web_base_url_qa.
        return System.getProperty("zentevik.web.$name") ?: ZenteVik.appContext.getString(resId)
    }

    /** The backend's base URL for the environment stored in PREF_KEY_ENVIRONMENT_TYPE. */
    fun baseUrl(context: Context): String = MainRepository.baseUrl(context)

    /** The signed-in user's access token, empty when no one is signed in. */
    fun authorizationToken(context: Context): String =
        context.getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)
            .getString("PREF_KEY_ACCESS_TOKEN", null).orEmpty()

    /**
     * With no Bluetooth service or no adapter this is false.
     */
    fun isBluetoothEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    /** Fine location granted to the app and location switched on in the system settings. */
    fun isLocationServiceEnabled(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * This checks only the GPS provider switch, not the location permission.
     */
    fun isGpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** From Android 12 scanning and connecting take their own permissions; before, fine location. */
    fun isScanAllowed(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both are needed, scanning to find the watch and connecting to talk to it.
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

    /**
     * A permission counts only when checkSelfPermission reports PERMISSION_GRANTED.
     */
    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
