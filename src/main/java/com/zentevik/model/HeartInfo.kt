/*
 * Gson-mapped device type and heart-rate readings for one identifier; keys absent from the JSON
 * stay null.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

data class HeartInfo(
    @SerializedName("identifier")
    var identifier : String? = null,
    @SerializedName("device_type")
    var deviceType : String? = null,
    @SerializedName("measurements")
    var measurements : Array<Measurements>? = null
)
