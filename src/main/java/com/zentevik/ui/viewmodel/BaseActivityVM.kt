/*
 * Exposes the database and a LiveDataResult that carries the Resource-wrapped result of an auth
 * token refresh, while keeping the repository and network helper private.
 */
package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AuthRefreshTokenResponse
import com.zentevik.database.ImmersionDatabase
import common.LiveDataResult
import network.NetworkHelper
import repository.MainRepository

class BaseActivityVM(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper,
    val database: ImmersionDatabase,
    context: Context,
) : ViewModel() {

    val authRefreshTokenResult = LiveDataResult<Resource<AuthRefreshTokenResponse>>()
}
