package activities

import android.content.Context
import com.zentevik.api.responseModel.LoginData
import com.zentevik.ui.activity.PairGoogleWatch
import com.zentevik.utils.AppUtil

/**
 * The user signed in while pairing waited for it: the screen keeps the login and fetches the
 * account's device identifier if it has none yet.
 */
class CognitoLoginObserver(private val watch: PairGoogleWatch) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any value other than LoginData is ignored and leaves the login state as it was.
        val loginData = value as? LoginData ?: return
        watch.loginData = loginData
        watch.loginState = 1
        val token = watch.getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)
            .getString("PREF_KEY_ACCESS_TOKEN", null)
        // The identifier is fetched once, and only when there is an access token to send.
        if (watch.deviceIdentifier.isEmpty() && token != null) {
            watch.fetchDeviceIdentifier(token)
        }
    }
}
