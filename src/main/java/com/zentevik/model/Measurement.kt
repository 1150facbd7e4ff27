package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The key annotations, not property order, tie these fields to the payload; heartRate here is
 * Long, unlike Measurements.
 */
data class Measurement(
    @b_2("heart_rate")
    var heartRate : Long = 0,
    @b_2("interpolated")
    var interpolated : Boolean = false,
    @b_2("zscore")
    var zscore : Int = 0,
    @b_2("time_stamp")
    var timeStamp : Long = 0
)
