package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.responseModel.AddDeviceResponse
import common.LiveDataResult
import kotlinx.coroutines.launch
import network.NetworkHelper
import repository.MainRepository

class GoogleWatchViewModel(
    val repository: MainRepository,
    val networkHelper: NetworkHelper,
    context: Context
) : ViewModel() {

    /**
     * Set by addDevice: loading, then success or error.
     */
    val addDeviceResult = LiveDataResult<Resource<AddDeviceResponse>>()

    /** Registers the watch with the backend for the user; with no network it is an error at once. */
    fun addDevice(userId: String, body: AddDeviceRequest, accessToken: String) {
        viewModelScope.launch {
            addDeviceResult.value = Resource.loading()
            addDeviceResult.value = try {
                if (!networkHelper.isNetworkConnected()) {
                    Resource.error("Internet connection not available")
                } else {
                    val response = repository.addDevice(accessToken, userId, body)
                    if (response.isSuccessful) Resource.success(response.body())
                    else Resource.error(response.errorBody()?.string() ?: response.message())
                }
            } catch (e: Exception) {
                Resource.error(e.message ?: e.toString())
            }
        }
    }
}
