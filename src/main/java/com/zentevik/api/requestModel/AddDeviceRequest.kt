package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

/**
 * The nullable fields default to null and the rest default to empty or false. The @SerializedName keys are the
 * field names used in the body, and they mix styles, such as deviceID beside sensor_type.
 */
data class AddDeviceRequest(
    @field:SerializedName("sensor_serial"  ) var sensorSerial  : String?  = null,
    @field:SerializedName("deviceID"       ) var deviceID      : String   = "",
    @field:SerializedName("sensor_type"    ) var sensorType    : String   = "",
    @field:SerializedName("active"         ) var active        : Boolean  = false,
    @field:SerializedName("sensor"         ) var sensor        : String?  = null,
    @field:SerializedName("phone"          ) var phone         : String   = "",
    @field:SerializedName("phone_token"    ) var phone_token   : String   = "",
    @field:SerializedName("phone_type"     ) var phone_type    : String   = "",
    @field:SerializedName("lastactive"     ) var lastactive    : Boolean  = false,
    @field:SerializedName("pid"            ) var pid           : String?  = null,
)
