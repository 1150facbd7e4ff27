package common

import android.content.Context
import com.zentevik.R
import com.zentevik.ZenteVik
import repository.MainRepository

/**
 * Environment and device checks the screens share: where the web app and the backend of the
 * chosen environment are, and the signed-in user's access token.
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
}
