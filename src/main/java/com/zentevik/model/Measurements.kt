package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike Measurement, heartRate is Int and there are no interpolated or zscore fields.
 */
data class Measurements (
    @b_2("time_stamp")
    var timeStamp : Long = 0,
    @b_2("heart_rate")
    var heartRate : Int = 0,
)
