/*
 * The steps of the Bluetooth pairing pager, each a PairingStepFragment that reaches its host
 * through search and stored values through prefs. Step one fetches the identifier and checks
 * permissions. Step two moves on once connectionLiveData posts. Step three builds the backend
 * request and the local device record and hands both to fetchIdentifierAndConnect. Step four shows
 * the heart rate, step five the identifier, and step six finishes. Default pages run from 0 to 5.
 * The members are open, so subclasses can shift pages and text. search throws unless the fragment
 * is attached to a PairSensorBleSearch.
 */
package blesteps

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zentevik.R
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.database.model.Device
import com.zentevik.ui.activity.PairSensorBleSearch
import com.zentevik.utils.AppUtil
import fragment.PairingStepFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * The steps of pairing a Bluetooth heart-rate sensor on PairSensorBleSearch. The WHOOP steps reuse
 * them with their own page and text.
 */

internal val Fragment.search get() = requireActivity() as PairSensorBleSearch

/**
 * The shared preferences file holding the access token, FCM token, user id and device identifier
 * read by the steps below.
 */
internal val Fragment.prefs get() = requireContext().getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)

/** Gets the account's identifier, then makes sure location and Bluetooth are ready. */
open class BleStepOneFragment(text: Int = R.string.ble_step_intro) : PairingStepFragment(0, text, R.string.pair_next) {
    override fun onStepClick() {
        // With no stored access token no identifier is fetched, but the step still moves on.
        prefs.getString("PREF_KEY_ACCESS_TOKEN", null)?.let { search.fetchIdentifier(it) }
        next()
    }

    // Open so a subclass can change what follows the intro; here the host checks permissions and
    // shows page 1.
    open fun next() = search.checkPermissionsAndShow(1)
}

/** Searches for the sensor; the next page shows once it is connected. */
open class BleStepTwoFragment(page: Int = 1, text: Int = R.string.ble_step_search) :
    PairingStepFragment(page, text, R.string.pair_search) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any value posted moves the pager to page + 1, since the value itself is not looked at;
        // observing with viewLifecycleOwner stops this when the view goes.
        search.gattClientBluetooth.connectionLiveData.observe(viewLifecycleOwner) { search.setupPager(page + 1) }
    }

    override fun onStepClick() = search.checkBluetoothAndPermissions()
}

/** Registers the connected sensor with the backend under the account's identifier. */
open class BleStepThreeFragment(
    page: Int = 2,
    text: Int = R.string.ble_step_register,
    private val isWhoop: Boolean = false,
) : PairingStepFragment(page, text, R.string.pair_register) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the name of each connection value posted while this page's view lives.
        search.gattClientBluetooth.connectionLiveData.observe(viewLifecycleOwner) { showStatus(it.name) }
    }

    override fun onStepClick() {
        // With no connected sensor the tap does nothing.
        val sensor = search.bluetoothDevice ?: return
        val name = sensor.name.orEmpty()
        // Local time with no zone or fractions; Locale.ROOT keeps the digits ASCII whatever the
        // user's locale.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(Date())
        val phoneToken = prefs.getString("PREF_KEY_FCM_TOKEN", null).orEmpty()
        search.deviceName = name
        val body = AddDeviceRequest(
            sensorSerial = sensor.address, sensorType = search.deviceType, active = true, sensor = name,
            phone = Build.MODEL, phone_token = phoneToken, phone_type = "android", lastactive = true
        )
        val device = Device(
            sensor.address, prefs.getString("PREF_KEY_USER_ID", null).orEmpty(), search.deviceType, true, name,
            phoneToken, now, now, Build.MODEL, ""
        )
        // Both descriptions of the same sensor, with isWhoop from the constructor, go to the host,
        // which does the rest.
        search.fetchIdentifierAndConnect(body, isWhoop, device)
    }
}

/** Shows the sensor's live heart rate. */
open class BleStepFourFragment(page: Int = 3) : PairingStepFragment(page, R.string.ble_step_heart_rate, R.string.pair_next) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        search.gattClientBluetooth.deviceLiveData.observe(viewLifecycleOwner) {
            // The count of each posted heart-rate value is formatted into pair_heart_rate.
            showStatus(getString(R.string.pair_heart_rate, it.count))
        }
    }

    override fun onStepClick() = search.setupPager(page + 1)
}

/** Shows the participant identifier and takes a pending new one. */
open class BleStepFiveFragment(page: Int = 4) : PairingStepFragment(page, R.string.ble_step_identifier, R.string.pair_continue) {
    override fun onResume() {
        super.onResume()
        // Read in onResume, so a pending identifier set while paused shows; an empty updatedPid
        // counts as none and falls back to the stored identifier, which may be null.
        showStatus(search.updatedPid?.ifEmpty { null } ?: prefs.getString("PREF_KEY_DEVICE_IDENTIFIER", null))
    }

    override fun onStepClick() = search.onPidUpdated(true)
}

/**
 * The last step: a tap closes the host activity, ending pairing.
 */
open class BleStepSixFragment(page: Int = 5, text: Int = R.string.ble_step_done) :
    PairingStepFragment(page, text, R.string.pair_done) {
    override fun onStepClick() = requireActivity().finish()
}
