/*
 * Fetches a session's report detail and a "deeper result" through the repository and publishes
 * each outcome as a Resource in an observable LiveDataResult. Each fetch runs in viewModelScope,
 * sets loading, checks connectivity, then sets success with the response body or an error text.
 * getReportDetail turns thrown exceptions into an error value, while getDeeperResult sends them to
 * AppSession.Events.onError instead. checkConnection answers through a callback at once.
 */
package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.requestModel.DeeperResultRequest
import com.zentevik.api.responseModel.GetDeeperResultResponse
import com.zentevik.api.responseModel.ReportDetailResponse
import kotlinx.coroutines.launch
import org.json.JSONObject
import repository.MainRepository
import network.NetworkHelper
import common.AppSession
import common.LiveDataResult

class ReportVM(
    val repository: MainRepository,
    val networkHelper: NetworkHelper,
    context: Context
) : ViewModel() {

    /**
     * The callback runs synchronously on the caller's thread with the helper's current answer;
     * nothing is cached.
     */
    fun checkConnection(isInternetAvailable: (isAvailable: Boolean) -> Unit) {
        isInternetAvailable.invoke(networkHelper.isNetworkConnected())
    }

    val reportDetailResult = LiveDataResult<Resource<ReportDetailResponse>>()

    /**
     * Asks the backend for the report of a session: loading first, then one success or error.
     */
    fun getReportDetail(accessToken: String?, idToken: String?, sessionCode: String) {
        // viewModelScope runs on the main dispatcher, so the direct .value assignments below
        // happen on the main thread.
        viewModelScope.launch {
            try {
                // Loading goes out before the connectivity check, so an offline call still shows
                // loading, then the error.
                reportDetailResult.value = Resource.loading()
                if (networkHelper.isNetworkConnected()) {
                    val result = repository.getReportDetail(accessToken, idToken, sessionCode)
                    if (result.isSuccessful) {
                        reportDetailResult.value = Resource.success(result.body())
                    } else {
                        // The backend's refusal carries its reason in "message".
                        val body = result.errorBody()?.string().orEmpty()
                        // runCatching absorbs both unparseable bodies and a missing key: an empty
                        // body makes JSONObject throw, giving null, while {"message":"Expired"}
                        // gives "Expired".
                        val message = runCatching { JSONObject(body).getString("message") }.getOrNull()
                        // Falls back to the HTTP status message when no backend message could be
                        // read.
                        reportDetailResult.value = Resource.error(message ?: result.message())
                    }
                } else {
                    reportDetailResult.value = Resource.error("Internet connection not available")
                }
            } catch (exception: Exception) {
                // exception.message can be null, so toString supplies at least the exception class
                // name.
                reportDetailResult.value = Resource.error(exception.message ?: exception.toString())
            }
        }
    }

    /**
     * Shares its name with the function below; Kotlin keeps the property and the function apart.
     */
    val getDeeperResult = LiveDataResult<Resource<GetDeeperResultResponse>>()

    fun getDeeperResult(name: String?, url: String?, phrase: DeeperResultRequest) {
        // This outer try only covers starting the coroutine; failures inside it reach the inner
        // catch.
        try {
            viewModelScope.launch {
                try {
                    getDeeperResult.value = Resource.loading()
                    if (networkHelper.isNetworkConnected()) {

                        val result = repository.getDeeperResult(name, url, phrase)
                        if (result.isSuccessful) {
                            getDeeperResult.value = Resource.success(result.body())
                        } else {
                            // This holds the error body's decoded text.
                            getDeeperResult.value = Resource.error(result.errorBody()?.string().orEmpty())
                        }

                    } else {
                        getDeeperResult.value = Resource.error("Internet connection not available")

                    }
                } catch (exception: Exception) {
                    // No Resource is published here, so observers keep whatever value was last
                    // set.
                    AppSession.Events.onError()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
