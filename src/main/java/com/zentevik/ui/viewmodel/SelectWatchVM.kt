/*
 * Exposes three observable Resource holders, for all-info, magic-text and consent outcomes, next
 * to the repository and network helper it is built with.
 */
package com.zentevik.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AddMagicTextResponse
import com.zentevik.api.responseModel.AllInfoResponse
import kb.Repository
import ua.NetworkHelper
import wb.LiveDataResult

class SelectWatchVM(
    val repository: Repository,
    val networkHelper: NetworkHelper
) : ViewModel() {

    val allInfoResult = LiveDataResult<Resource<AllInfoResponse>>()

    val addMagicTextResult = LiveDataResult<Resource<AddMagicTextResponse>>()


    /**
     * Typed Any, so observers must cast any success payload.
     */
    val registerConsentResult = LiveDataResult<Resource<Any>>()

}
