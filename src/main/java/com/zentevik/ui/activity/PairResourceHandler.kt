/*
 * Handles each add-device result that PairSensorBleSearch.connectDevice observes; that method
 * builds one handler per emission with the device and WHOOP flag it was given. On success it hides
 * the loader and clears the activity's pending PID when the payload is an AddDeviceResponse. After
 * 700 ms it stores the device on the activity. On error it hides the loader and toasts the
 * message; other statuses are ignored.
 */
package com.zentevik.ui.activity

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AddDeviceResponse
import com.zentevik.database.model.Device

import status.Status

import common.AppSession

@Suppress("DEPRECATION")
class PairResourceHandler(
    private val search: PairSensorBleSearch,
    private val device: Device?,
    private val isWHOOP: Boolean
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null or non-Resource value throws ClassCastException here.
        val response = value as Resource<*>
        when (response.status) {
            Status.SUCCESS -> {
                AppSession.hideLoader()
                var isPageChanged = false
                val addDeviceResponse = response.data as? AddDeviceResponse
                addDeviceResponse?.run {
                    search.updatedPid = ""
                }
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        if (!isPageChanged) {
                            isPageChanged = true
                            search.device = device
                            // Example: a WHOOP device on page 3 moves to page 4; a non-WHOOP
                            // result with a null device stays put.
                            if (isWHOOP || device != null) {
                                search.setupPager(search.binding.sensorViewPagerBle.currentItem + 1)
                            }
                        }
                    },
                    700L
                )
            }

            Status.ERROR -> {
                AppSession.hideLoader()
                Toast.makeText(
                    search, response.message, Toast.LENGTH_LONG
                ).show()
            }
            else -> { }
        }
    }
}
