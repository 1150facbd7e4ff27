package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

import java.util.ArrayList

/**
 * sessionCode is a list, so one request can tag several sessions; it is empty by default.
 */
data class AddDeviceTagRequest(
    @field:b_2("session_code" ) var sessionCode : ArrayList<String> = arrayListOf(),
    @field:b_2("identifier"   ) var identifier  : String			= "",
    @field:b_2("device_type"  ) var deviceType  : String			= ""
)
