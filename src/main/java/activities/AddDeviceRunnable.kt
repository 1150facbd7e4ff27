package activities

import android.content.Context
import android.widget.Toast
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.database.model.Device
import com.zentevik.ui.activity.PairGoogleWatch
import androidx.lifecycle.ViewModelProvider
import com.zentevik.ui.viewmodel.BleViewModel
import com.zentevik.utils.AppUtil
import common.AppSession
import common.BluetoothStateChecker
import kotlin.jvm.internal.Ref
import status.Status

/**
 * Registers the watch with the backend under the account's device identifier (the stored one,
 * else the one fetched when the screen opened). Once it is registered the identifier is stored,
 * written back to [storedIdentifier], the device is kept in the database and the screen goes on
 * to the pairing check; a refusal is shown.
 */
class AddDeviceRunnable(
    private val request: AddDeviceRequest?,
    private val watch: PairGoogleWatch,
    private val storedIdentifier: Ref.ObjectRef<String?>,
    private val device: Device?,
    private val isUpdatePid: Boolean
) : Runnable {
    override fun run() {
        // With no request there is nothing to register, and a destroyed screen can neither observe
        // nor show the loader.
        val body = request ?: return
        if (watch.isDestroyed) return
        val prefs = watch.getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)
        // An empty stored identifier counts as none, so the one fetched when the screen opened is
        // used.
        val identifier = storedIdentifier.element?.ifEmpty { null } ?: watch.deviceIdentifier
        body.deviceID = identifier
        AppSession.showLoader(watch)
        val viewModel = ViewModelProvider(watch)[BleViewModel::class.java]
        // Only this run's observer stays attached, so no earlier observer handles the same result.
        viewModel.addDeviceResult.removeObservers(watch)
        viewModel.addDeviceNew(
            prefs.getString("PREF_KEY_USER_ID", null).orEmpty(),
            body,
            BluetoothStateChecker.authorizationToken(watch)
        )
        // Both end states detach the observer, so a result is handled once; other states wait.
        viewModel.addDeviceResult.observe(watch) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    viewModel.addDeviceResult.removeObservers(watch)
                    AppSession.hideLoader()
                    // The identifier is kept only after the backend accepted it.
                    storedIdentifier.element = identifier
                    prefs.edit().putString("PREF_KEY_DEVICE_IDENTIFIER", identifier).apply()
                    // Without a device row nothing is stored, but the pairing check still follows.
                    device?.let {
                        it.identifier = identifier
                        watch.deviceViewModel.insertDevice(it)
                    }
                    watch.handlePidUpdate(isUpdatePid)
                }
                Status.ERROR -> {
                    viewModel.addDeviceResult.removeObservers(watch)
                    AppSession.hideLoader()
                    Toast.makeText(watch, resource.message, Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }
    }
}
