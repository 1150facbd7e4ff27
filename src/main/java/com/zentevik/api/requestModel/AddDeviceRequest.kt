package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * The nullable fields default to null and the rest default to empty or false. The b_2 keys are the
 * field names used in the body, and they mix styles, such as deviceID beside sensor_type.
 */
data class AddDeviceRequest(
    @field:b_2("sensor_serial"  ) var sensorSerial  : String?  = null,
    @field:b_2("deviceID"       ) var deviceID      : String   = "",
    @field:b_2("sensor_type"    ) var sensorType    : String   = "",
    @field:b_2("active"         ) var active        : Boolean  = false,
    @field:b_2("sensor"         ) var sensor        : String?  = null,
    @field:b_2("phone"          ) var phone         : String   = "",
    @field:b_2("phone_token"    ) var phone_token   : String   = "",
    @field:b_2("phone_type"     ) var phone_type    : String   = "",
    @field:b_2("lastactive"     ) var lastactive    : Boolean  = false,
    @field:b_2("pid"            ) var pid           : String?  = null,
)
