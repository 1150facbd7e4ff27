package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so a missing key leaves null; callers must check measurements before
 * iterating.
 */
data class HeartInfo(
    @b_2("identifier")
    var identifier : String? = null,
    @b_2("device_type")
    var deviceType : String? = null,
    @b_2("measurements")
    var measurements : Array<Measurements>? = null
)
