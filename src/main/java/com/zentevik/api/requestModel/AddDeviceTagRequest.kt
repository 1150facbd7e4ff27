/*
 * Request body holding a list of session codes, an identifier and a device type, each under its
 * @SerializedName key.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AddDeviceTagRequest(
    @field:SerializedName("session_code" ) var sessionCode : ArrayList<String> = arrayListOf(),
    @field:SerializedName("identifier"   ) var identifier  : String			= "",
    @field:SerializedName("device_type"  ) var deviceType  : String			= ""
)
