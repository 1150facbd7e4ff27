package service

import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.requestModel.DeeperResultRequest
import com.zentevik.api.responseModel.AddDeviceResponse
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

    @POST("device/add/{userId}")
    suspend fun addDevice(
        @Header("Authorization") accessToken: String,
        @Path("userId") userId: String,
        @Body body: AddDeviceRequest
    ): Response<AddDeviceResponse>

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
}
