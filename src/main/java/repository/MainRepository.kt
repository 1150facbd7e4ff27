/*
 * Builds a Retrofit ApiService for the backend of the selected environment and wraps its suspend
 * calls for the view models. The environment preference is read once, when api is built, so a
 * changed environment only takes effect in a new MainRepository. The wrapper methods forward their
 * arguments to api unchanged.
 */
package repository

import android.content.Context
import com.zentevik.R
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.requestModel.AuthGuestSignUpRequest
import com.zentevik.api.requestModel.AuthSSOLoginRequest
import com.zentevik.api.requestModel.AuthSSOSignUpRequest
import com.zentevik.api.requestModel.DeeperResultRequest
import com.zentevik.api.requestModel.DocumentAcceptRequest
import com.zentevik.api.requestModel.LogAddRequest
import com.zentevik.api.requestModel.TimeZoneRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.ApiService

/**
 * The view models' way to the backend: a Retrofit client (Gson, OkHttp) on the base URL of the
 * environment chosen in PREF_KEY_ENVIRONMENT_TYPE.
 */
class MainRepository(context: Context) {

    /**
     * Each instance creates its own OkHttpClient, so repositories share no connection pool.
     */
    val api: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl(context))
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    suspend fun addDevice(accessToken: String, userId: String, body: AddDeviceRequest) =
        api.addDevice(accessToken, userId, body)

    /**
     * The token and url may be null and are passed on as they are.
     */
    suspend fun getDeeperResult(accessToken: String?, url: String?, body: DeeperResultRequest) =
        api.getDeeperResult(accessToken, url, body)

    suspend fun getReportDetail(accessToken: String?, idToken: String?, sessionCode: String) =
        api.getReportDetail(accessToken, idToken, sessionCode)

    suspend fun getAllInfo(accessToken: String) = api.getAllInfo(accessToken)

    suspend fun updateTimezone(accessToken: String, body: TimeZoneRequest) = api.updateTimezone(accessToken, body)

    suspend fun sendDeviceInfo(accessToken: String, body: Map<String, String>) = api.sendDeviceInfo(accessToken, body)

    suspend fun addLog(url: String, body: LogAddRequest) = api.addLog(url, body)

    suspend fun guestSignUp(body: AuthGuestSignUpRequest) = api.guestSignUp(body)

    suspend fun ssoLogin(accessToken: String, body: AuthSSOLoginRequest) = api.ssoLogin(accessToken, body)

    suspend fun ssoSignUp(accessToken: String, body: AuthSSOSignUpRequest) = api.ssoSignUp(accessToken, body)

    suspend fun acceptDocument(accessToken: String, body: DocumentAcceptRequest) = api.acceptDocument(accessToken, body)

    companion object {
        /**
         * Environment 1 is dev, 2 qa, anything else prod. Each URL is a string resource that the
         * system property zentevik.api.<dev|qa|prod> overrides.
         */
        fun baseUrl(context: Context): String {
            // When the preference is unset, the default 3 falls through to prod.
            val envType = context.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                .getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)
            // For example, a stored 2 gives the name qa, so zentevik.api.qa is looked up first.
            val (name, resId) = when (envType) {
                1 -> "dev" to R.string.api_base_url_dev
                2 -> "qa" to R.string.api_base_url_qa
                else -> "prod" to R.string.api_base_url_prod
            }
            // The result must be a full URL ending in a slash, or Retrofit.Builder.baseUrl throws
            // while api is being built.
            return System.getProperty("zentevik.api.$name") ?: context.getString(resId)
        }
    }
}
