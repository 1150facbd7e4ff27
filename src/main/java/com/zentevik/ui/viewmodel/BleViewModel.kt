/*
 * Sends a device-add request through MainRepository and posts its loading, success or error states
 * to addDeviceResult. It also tears down a Bluetooth GATT connection held in a companion field,
 * which is shared by all instances and also read by MenuVM. addDeviceNew runs in viewModelScope
 * and checks connectivity before calling the API. On an exception it also calls AppSession's
 * failure handler. disconnectDevice clears a connection flag in shared preferences before it
 * disconnects and closes the shared GATT.
 */
package com.zentevik.ui.viewmodel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.api.responseModel.AddDeviceResponse
import common.AppSession
import common.LiveDataResult
import kotlinx.coroutines.launch
import network.NetworkHelper
import repository.BleRepository
import repository.MainRepository

class BleViewModel(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper,
    @SuppressLint("StaticFieldLeak")
    private val context: Context
) : ViewModel() {


    val addDeviceResult = LiveDataResult<Resource<AddDeviceResponse>>()

    val bleRepository = BleRepository(context)

    fun addDeviceNew(userId: String, body: AddDeviceRequest, accessToken: String) {
        try {
            viewModelScope.launch {
                try {
                    addDeviceResult.value = Resource.loading()
                    // The method stops after posting the error, so the repository is not called
                    // while there is no connection.
                    if (!networkHelper.isNetworkConnected()) {
                        addDeviceResult.value =
                            Resource.error("Internet connection not available")
                        return@launch
                    }
                    val response = repository.addDevice(
                        accessToken,
                        userId,
                        body
                    )
                    if (response.isSuccessful) {
                        addDeviceResult.value =
                            Resource.success(response.body())
                    } else {
                        // Passes the error body's content read as a string.
                        addDeviceResult.value = Resource.error(response.errorBody()?.string().orEmpty())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    addDeviceResult.value = Resource.error(e.message ?: e.toString())
                    // Unlike a non-successful HTTP response, a thrown exception also triggers the
                    // app-wide failure handling.
                    AppSession.Companion.handleApiFailure()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Companion object
    companion object {
        // Initialize bluetoothGatt as null
        var bluetoothGatt: BluetoothGatt? = null
    }

    fun disconnectDevice() {
        // Does nothing when no GATT is held.
        bluetoothGatt?.let { gatt ->
            val sharedPreferences = context.getSharedPreferences(
                "immersion_preference", Context.MODE_PRIVATE
            )

            // The flag is written before disconnect and close, so it already reads false even if
            // either of those calls throws.
            sharedPreferences.edit().putBoolean("PREF_KEY_HR_DEVICE_CONNECTION", false).apply()
            gatt.disconnect()
            gatt.close()
        }
    }
}
