package service

import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.requestModel.AuthGuestSignUpRequest
import com.zentevik.api.requestModel.AuthSSOLoginRequest
import com.zentevik.api.requestModel.AuthSSOSignUpRequest
import com.zentevik.api.requestModel.DeeperResultRequest
import com.zentevik.api.requestModel.DocumentAcceptRequest
import com.zentevik.api.requestModel.LogAddRequest
import com.zentevik.api.requestModel.TimeZoneRequest
import com.zentevik.api.responseModel.AddDeviceResponse
import com.zentevik.api.responseModel.AllInfoResponse
import com.zentevik.api.responseModel.AuthSSOLoginResponse
import com.zentevik.api.responseModel.AuthSSOSignUpResponse
import com.zentevik.api.responseModel.AuthSignUpResponse
import com.zentevik.api.responseModel.DocumentAcceptResponse
import com.zentevik.api.responseModel.GetDeeperResultResponse
import com.zentevik.api.responseModel.ReportDetailResponse
import com.zentevik.api.responseModel.SimpleResponse
import com.zentevik.model.CallCompletedMarkerApiRequest
import retrofit2.Call
import com.zentevik.model.IdentifierResponse
import com.zentevik.model.NewIdentifierRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The backend's REST API, relative to the environment's base URL (MainRepository.baseUrl). The
 * access token goes in the Authorization header.
 */
interface ApiService {

    /**
     * Registers a sensor or watch under the account of userId. The body names the sensor, its
     * serial and type, and the phone and push token it belongs with.
     */
    @POST("device/add/{userId}")
    suspend fun addDevice(
        @Header("Authorization") accessToken: String,
        @Path("userId") userId: String,
        @Body body: AddDeviceRequest
    ): Response<AddDeviceResponse>

    /**
     * Like the other Response-returning calls, an HTTP error status comes back in the Response
     * rather than as an exception, so callers check isSuccessful.
     */
    @POST("device/identifier")
    suspend fun getIdentifier(
        @Header("Authorization") accessToken: String,
        @Body body: NewIdentifierRequest
    ): Response<IdentifierResponse>

    /** url is absolute or relative to the base URL (the backend serves "session/deeper-result"). */
    @POST
    suspend fun getDeeperResult(
        @Header("Authorization") accessToken: String?,
        @Url url: String?,
        @Body body: DeeperResultRequest
    ): Response<GetDeeperResultResponse>

    /** A session activity such as the completed marker, at "async/v2/async/activity/{tenant}/{session}". */
    @POST
    fun postActivity(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body body: CallCompletedMarkerApiRequest
    ): Call<SimpleResponse>

    /** The report of a session the user took part in. */
    @GET("report/detail/{sessionCode}")
    suspend fun getReportDetail(
        @Header("Authorization") accessToken: String?,
        @Header("Id-Token") idToken: String?,
        @Path("sessionCode") sessionCode: String
    ): Response<ReportDetailResponse>
    /** The signed-in user's data. */
    @GET("user/all-info")
    suspend fun getAllInfo(@Header("Authorization") accessToken: String): Response<AllInfoResponse>

    /**
     * Stores the phone's time zone with the signed-in user. The access token is required here,
     * unlike the nullable one of getDeeperResult.
     */
    @POST("user/timezone")
    suspend fun updateTimezone(
        @Header("Authorization") accessToken: String,
        @Body body: TimeZoneRequest
    ): Response<SimpleResponse>

    /** The phone the user is on: model, Android and app version, push token. */
    @POST("user/device-info")
    suspend fun sendDeviceInfo(
        @Header("Authorization") accessToken: String,
        @Body body: Map<String, String>
    ): Response<SimpleResponse>

    /** App log lines; url is relative to the base URL (the backend serves "logs/add"). */
    @POST
    suspend fun addLog(@Url url: String, @Body body: LogAddRequest): Response<SimpleResponse>

    /** Makes a guest account (and its sign-in user) with the given e-mail and password. */
    @POST("auth/guest-signup")
    suspend fun guestSignUp(@Body body: AuthGuestSignUpRequest): Response<AuthSignUpResponse>

    /** The user signed in on the hosted page (Google, Apple); messageCode USER_NOT_FOUND if unknown. */
    @POST("auth/sso-login")
    suspend fun ssoLogin(
        @Header("Authorization") accessToken: String,
        @Body body: AuthSSOLoginRequest
    ): Response<AuthSSOLoginResponse>

    /**
     * The sign-up counterpart of ssoLogin, taking the same Authorization token from the hosted
     * sign-in.
     */
    @POST("auth/sso-signup")
    suspend fun ssoSignUp(
        @Header("Authorization") accessToken: String,
        @Body body: AuthSSOSignUpRequest
    ): Response<AuthSSOSignUpResponse>

    /** Accepts one of the documents the user's data lists as pending. */
    @POST("user/accept-document")
    suspend fun acceptDocument(
        @Header("Authorization") accessToken: String,
        @Body body: DocumentAcceptRequest
    ): Response<DocumentAcceptResponse>
}
