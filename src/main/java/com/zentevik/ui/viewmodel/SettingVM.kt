/*
 * Holds observable Resource holders for all-info, preference, connection-timestamp, mobile-number
 * and simple-response outcomes, together with the repository, network helper and database handle
 * passed in at construction. checkConnection reports connectivity synchronously through a
 * callback.
 */
package com.zentevik.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AllInfoResponse
import com.zentevik.api.responseModel.PreferenceUpdateResponse
import com.zentevik.api.responseModel.SimpleResponse
import com.zentevik.api.responseModel.UpdateMobileResponse
import com.zentevik.api.responseModel.UpdatedMobileResponse
import com.zentevik.api.responseModel.VerifyMobileResponse
import com.zentevik.database.ImmersionDatabase
import repository.MainRepository
import network.NetworkHelper
import common.LiveDataResult

class SettingVM(
    val repository: MainRepository,
    val networkHelper: NetworkHelper,
    val immersionDatabase: ImmersionDatabase
) : ViewModel() {

    /**
     * The callback runs immediately on the caller's thread; nothing is cached.
     */
    fun checkConnection(isInternetAvailable: (isAvailable: Boolean) -> Unit) {
        isInternetAvailable.invoke(networkHelper.isNetworkConnected())
    }

    val allInfoResult = LiveDataResult<Resource<AllInfoResponse>>()

    /**
     * This and the next holder share one type, yet a value set in one never appears in the other;
     * an observer must watch the holder its caller fills.
     */
    val preferenceUpdateResult = LiveDataResult<Resource<PreferenceUpdateResponse>>()
    val preferenceUpdateStatus = LiveDataResult<Resource<PreferenceUpdateResponse>>()

    /**
     * Typed Any, so observers must cast any success payload.
     */
    val connectionTimeStampResult = LiveDataResult<Resource<Any>>()

    val updateMobileResult = LiveDataResult<Resource<UpdateMobileResponse>>()
    val updatedMobileResult = LiveDataResult<Resource<UpdatedMobileResponse>>()
    val verifyMobileResult = LiveDataResult<Resource<VerifyMobileResponse>>()
    /**
     * Same type as the next holder but kept separate, for the same reason as the preference pair.
     */
    val simpleResult = LiveDataResult<Resource<SimpleResponse>>()
    val simpleStatusResult = LiveDataResult<Resource<SimpleResponse>>()

}
