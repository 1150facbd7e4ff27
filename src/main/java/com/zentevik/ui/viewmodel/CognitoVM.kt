package com.zentevik.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentevik.api.requestModel.LogAddRequest
import com.zentevik.api.requestModel.TimeZoneRequest
import com.zentevik.api.responseModel.LoginData
import common.BluetoothStateChecker
import common.LiveDataResult
import kotlinx.coroutines.launch
import network.NetworkHelper
import repository.MainRepository

/** The signed-in user's data from the backend (null when it could not be had) and where the user goes next. */
data class AllInfoResult(val value: LoginData?, val location: Int)

/**
 * The user's account: the backend's data about the signed-in user, and what the app reports to
 * the backend (time zone, logs).
 */
class CognitoVM(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper,
    @SuppressLint("StaticFieldLeak")
    private val context: Context
) : ViewModel() {

    val allInfoResult = LiveDataResult<AllInfoResult>()

    /**
     * Asks the backend for the signed-in user's data. No network, a refusal or a failure gives a
     * null value. The location is the select-watch screen while a link that asked to pair a
     * device waits for the sign-in, else the menu.
     */
    fun getAllInfo(accessToken: String) {
        viewModelScope.launch {
            val data = try {
                if (networkHelper.isNetworkConnected()) repository.getAllInfo(accessToken).body()?.data else null
            } catch (e: Exception) {
                null
            }
            val pairingLink = context.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                .getBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false)
            val location = if (pairingLink) BluetoothStateChecker.LOCATION_SELECT_WATCH else BluetoothStateChecker.LOCATION_MENU
            allInfoResult.value = AllInfoResult(data, location)
        }
    }

    /** Sends the user's time zone; a failure is ignored. */
    fun updateTimezone(accessToken: String, request: TimeZoneRequest) {
        viewModelScope.launch {
            try {
                repository.updateTimezone(accessToken, request)
            } catch (e: Exception) {
            }
        }
    }

    /** Uploads app log lines; a failure is ignored. */
    fun addLog(url: String, request: LogAddRequest) {
        viewModelScope.launch {
            try {
                repository.addLog(url, request)
            } catch (e: Exception) {
            }
        }
    }
}
