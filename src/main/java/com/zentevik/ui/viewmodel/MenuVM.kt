/*
 * Posts the result of a magic-text request to magicTextResult, checks connectivity for callers
 * through a callback, and shuts down outgoing connections. addMagicText clears the result to null,
 * checks the network and calls ApiService directly. It then reads the raw body as a string and
 * chooses between a success model and a token-error model by whether that text contains
 * "statusCode". closeAllConnections starts a MessageThread with an exit string. It then handles
 * this instance's GATT and the one shared through BleViewModel's companion: for each, it clears
 * the connection flag in shared preferences, then disconnects and closes it.
 */
package com.zentevik.ui.viewmodel

import android.bluetooth.BluetoothGatt
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentevik.R
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.requestModel.SessionParticipatingNewRequest
import com.zentevik.api.responseModel.AddDeviceResponse
import com.zentevik.api.responseModel.AddMagicTextResponse
import com.zentevik.api.responseModel.AllInfoResponse
import com.zentevik.api.responseModel.GetHomeReportResponse
import com.zentevik.api.responseModel.GetSessionResponse
import com.zentevik.api.responseModel.SessionAssociationResponse
import com.zentevik.api.responseModel.SessionAvailableResponse
import com.zentevik.api.responseModel.SimpleResponse
import com.zentevik.api.responseModel.TokenErrorResponse
import com.zentevik.database.ImmersionDatabase
import com.zentevik.model.SessionCompletedPopUpResponseData
import common.AppSession
import common.LiveDataResult
import kotlinx.coroutines.launch
import messaging.MessageThread
import network.NetworkHelper
import okhttp3.ResponseBody
import repository.MainRepository
import service.ApiService

class MenuVM(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper,
    immersionDatabase: ImmersionDatabase,
    private val context: Context
) : ViewModel() {
    private val events = LiveDataResult<Any>()

    val sessionResult = LiveDataResult<Resource<GetSessionResponse>>()
    val homeReportResult = LiveDataResult<Resource<GetHomeReportResponse>>()
    val magicTextResult = LiveDataResult<Resource<AddMagicTextResponse>>()
    val sessionAssociationResult = LiveDataResult<Resource<SessionAssociationResponse>>()
    val simpleResult = LiveDataResult<Resource<SimpleResponse>>()
    val popUpResult = LiveDataResult<Resource<SessionCompletedPopUpResponseData>>()
    val addDeviceResult = LiveDataResult<Resource<AddDeviceResponse>>()
    val addDeviceNewResult = LiveDataResult<Resource<AddDeviceResponse>>()
    val simpleResult2 = LiveDataResult<Resource<SimpleResponse>>()
    val sessionAvailableResult = LiveDataResult<Resource<SessionAvailableResponse>>()
    val allInfoResult = LiveDataResult<Resource<AllInfoResponse>>()
    val simpleResult3 = LiveDataResult<Resource<SimpleResponse>>()

    fun addMagicText(magicText: String, token: String, body: SessionParticipatingNewRequest) {
        try {
            viewModelScope.launch {
                try {
                    // Posts null rather than Resource.loading, so observers see a null value at
                    // the start of each request.
                    magicTextResult.value = null
                    if (!networkHelper.isNetworkConnected()) {
                        magicTextResult.value =
                            Resource.error("Internet connection not available")
                        return@launch
                    }

                    // The repository's api is cast to ApiService, and the body is treated as an
                    // OkHttp ResponseBody so it can be parsed by hand below.
                    val response =
                        (repository.api as ApiService).addMagicText(
                            magicText,
                            token,
                            body,
                        )

                    if (response.isSuccessful) {
                        var statusCode: Boolean? = null
                        val responseBody =
                            (response.body() as ResponseBody?)?.string()

                        responseBody?.let {
                            // This is a case-sensitive match anywhere in the text. A body such as
                            // {"statusCode":401,...} takes the error branch, while a body without
                            // that word is parsed as AddMagicTextResponse.
                            statusCode = it.contains("statusCode", false)
                        }

                        // With a null body, statusCode stays null, so this line throws and control
                        // moves to the catch block below.
                        if (!statusCode!!) {
                            val turnsType = object : TypeToken<AddMagicTextResponse>() {}.type
                            val addMagicTextResponse: AddMagicTextResponse =
                                Gson().fromJson(responseBody, turnsType)
                            magicTextResult.value = Resource.success(addMagicTextResponse)
                        } else {
                            val type = object : TypeToken<TokenErrorResponse>() {}.type
                            val errorResponse: TokenErrorResponse =
                                Gson().fromJson(responseBody, type)
                            // The token error holds a nested message object, and that object's
                            // message text becomes the error.
                            magicTextResult.value = Resource.error(errorResponse.message.message)
                        }
                    } else {
                        magicTextResult.value = Resource.error(response.errorBody()?.string().orEmpty())
                    }
                } catch (e: Exception) {
                    // Exceptions here post nothing to magicTextResult; only the app-wide failure
                    // handler runs.
                    AppSession.Companion.handleApiFailure()
                }
            }
        } catch (e: Exception) {
            // This catch only sees failures in launching the coroutine, because errors inside it
            // are handled by the inner catch.
            e.printStackTrace()
        }
    }

    fun checkNetworkConnection(
        networkResponse: (Boolean) -> Unit
    ) {
        // Runs the callback synchronously on the calling thread with the current connectivity
        // state.
        networkResponse.invoke(networkHelper.isNetworkConnected())
    }

    // Declare bluetoothGatt as a nullable BluetoothGatt
    var bluetoothGatt: BluetoothGatt? = null

    fun closeAllConnections() {
        try {
            val exitMsg = context.getString(R.string.close_all_connection)
            // Any exception from fetching the string or starting the thread is swallowed, so the
            // GATT teardown below still runs.
            MessageThread(context, 1, exitMsg).start()
        } catch (ex: Exception) {
            // Handle exception if necessary
        }
        // For this instance's GATT, the preference flag is set to false before disconnect and
        // close.
        if (bluetoothGatt != null) {
            val sharedPreferences = context.getSharedPreferences(
                "immersion_preference", Context.MODE_PRIVATE
            )
            val status = false
            status.let { sharedPreferences.edit().putBoolean("PREF_KEY_HR_DEVICE_CONNECTION", it).apply() }
            bluetoothGatt!!.disconnect()
            bluetoothGatt!!.close()
        }
        // Applies the same steps as BleViewModel.disconnectDevice to the GATT stored in
        // BleViewModel's companion, so this teardown also covers that shared connection.
        if (BleViewModel.bluetoothGatt != null) {
            if (BleViewModel.bluetoothGatt != null) {
                val sharedPreferences = context.getSharedPreferences(
                    "immersion_preference", Context.MODE_PRIVATE
                )
                val status = false
                status.let { sharedPreferences.edit().putBoolean("PREF_KEY_HR_DEVICE_CONNECTION", it).apply() }
                BleViewModel.bluetoothGatt!!.disconnect()
                BleViewModel.bluetoothGatt!!.close()
            }
        }
    }
}
