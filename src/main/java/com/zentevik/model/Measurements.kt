/*
 * Timestamped heart-rate pair that fills HeartInfo's measurements array; absent keys stay zero.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

data class Measurements (
    @SerializedName("time_stamp")
    var timeStamp : Long = 0,
    @SerializedName("heart_rate")
    var heartRate : Int = 0,
)
