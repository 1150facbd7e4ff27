/*
 * Gson-mapped heart-rate sample with its timestamp, z-score and interpolation flag; absent keys
 * keep zero or false.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

data class Measurement(
    @SerializedName("heart_rate")
    var heartRate : Long = 0,
    @SerializedName("interpolated")
    var interpolated : Boolean = false,
    @SerializedName("zscore")
    var zscore : Int = 0,
    @SerializedName("time_stamp")
    var timeStamp : Long = 0
)
