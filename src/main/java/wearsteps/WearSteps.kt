package wearsteps

import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.zentevik.R
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.database.model.Device
import com.zentevik.ui.activity.PairGoogleWatch
import com.zentevik.utils.AppUtil
import fragment.PairingStepFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * The steps of pairing a Wear OS watch on PairGoogleWatch (BluetoothStateChecker.pairingFragments):
 * four instructions, then the pairing itself, the participant identifier, and two closing pages.
 */

internal val Fragment.watch get() = requireActivity() as PairGoogleWatch

internal val Fragment.prefs get() = requireContext().getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)

/** An instruction; its button goes to the next page. */
open class WearInstructionFragment(page: Int, text: Int) : PairingStepFragment(page, text, R.string.pair_next) {
    // Pages follow their numbers, so an instruction's next page is page + 1.
    override fun onStepClick() = watch.setCurrentPage(page + 1, false)
}

/** The first instruction; location and Bluetooth are made ready (the readiness dialog) on the way on. */
class WearStepOneFragment : WearInstructionFragment(0, R.string.wear_instruction_1) {
    override fun onStepClick() {
        watch.requestLocationPermission()
        super.onStepClick()
    }
}

class WearStepTwoFragment : WearInstructionFragment(1, R.string.wear_instruction_2)

class WearStepThreeFragment : WearInstructionFragment(2, R.string.wear_instruction_3)

class WearStepFourFragment : WearInstructionFragment(3, R.string.wear_instruction_4)

/**
 * Registers the found watch with the account, then the screen checks the watch app (open, heart
 * rate allowed); the next page shows once the watch has answered.
 */
class WearStepFiveFragment : PairingStepFragment(4, R.string.wear_step_pair, R.string.pair_watch) {
    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so a watch found while the page was away shows on return; an
        // empty name is passed as null.
        showStatus(watch.deviceName.ifEmpty { null })
    }

    override fun onStepClick() {
        // Phone-local time with no zone or milliseconds; it is used for both times stored with the
        // device.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(Date())
        // A missing push token or user id is sent as an empty string rather than stopping the
        // pairing.
        val phoneToken = prefs.getString("PREF_KEY_FCM_TOKEN", null).orEmpty()
        val request = AddDeviceRequest(
            sensorSerial = watch.deviceAddress, sensorType = DEVICE_TYPE, active = true, sensor = watch.deviceName,
            phone = Build.MODEL, phone_token = phoneToken, phone_type = "android", lastactive = true
        )
        val device = Device(
            watch.deviceAddress, prefs.getString("PREF_KEY_USER_ID", null).orEmpty(), DEVICE_TYPE, true,
            watch.deviceName, phoneToken, now, now, Build.MODEL, ""
        )
        // The backend request and the local Device describe the same watch, both with the serial
        // deviceAddress and type DEVICE_TYPE.
        watch.sendAddDeviceRequest(request, false, device)
    }

    companion object {
        /**
         * The same type under which WatchManager stores the watch's heart-rate readings.
         */
        const val DEVICE_TYPE = "WE"
    }
}

/** Shows the participant identifier the watch is registered under. */
class WearStepSixFragment : PairingStepFragment(5, R.string.wear_step_identifier, R.string.pair_continue) {
    override fun onResume() {
        super.onResume()
        // The stored identifier is shown in preference to the screen's own value.
        showStatus(prefs.getString("PREF_KEY_DEVICE_IDENTIFIER", null) ?: watch.deviceIdentifier)
    }

    override fun onStepClick() = watch.setCurrentPage(page + 1, false)
}

class WearStepSevenFragment : WearInstructionFragment(6, R.string.wear_step_session)

class WearStepEightFragment : PairingStepFragment(7, R.string.wear_step_done, R.string.pair_done) {
    /**
     * The last page closes the whole pairing screen.
     */
    override fun onStepClick() = requireActivity().finish()
}
