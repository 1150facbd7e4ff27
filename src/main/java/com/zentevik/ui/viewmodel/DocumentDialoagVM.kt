package com.zentevik.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.DocumentAcceptResponse
import common.LiveDataResult
import network.NetworkHelper
import repository.MainRepository

class DocumentDialoagVM(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper
) : ViewModel() {

    /**
     * No method here sets this value.
     */
    val documentAcceptResult = LiveDataResult<Resource<DocumentAcceptResponse>>()
}
