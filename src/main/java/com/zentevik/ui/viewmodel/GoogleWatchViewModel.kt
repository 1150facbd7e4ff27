/*
 * Exposes its repository and network helper publicly, plus a LiveDataResult for Resource-wrapped
 * device-add responses. The context argument is not kept.
 */
package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AddDeviceResponse
import common.LiveDataResult
import network.NetworkHelper
import repository.MainRepository

class GoogleWatchViewModel(
    val repository: MainRepository,
    val networkHelper: NetworkHelper,
    context: Context
) : ViewModel() {

    val addDeviceResult = LiveDataResult<Resource<AddDeviceResponse>>()
}
