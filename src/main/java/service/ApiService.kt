package service

import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.requestModel.DeeperResultRequest
import com.zentevik.api.responseModel.AddDeviceResponse
import com.zentevik.api.responseModel.GetDeeperResultResponse
import com.zentevik.model.IdentifierResponse
import com.zentevik.model.NewIdentifierRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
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
}
