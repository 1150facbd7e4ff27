/*
 * Wraps the session records found under the JSON key data, empty when absent.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

data class SessionCompletedPopUpResponseData(
    @SerializedName("data")
    var data: MutableList<SessionCompletedPopUpResponse> = arrayListOf()
)
