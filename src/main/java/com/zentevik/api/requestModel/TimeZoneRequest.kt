package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * The only field, timezone, defaults to null when no value is passed to the constructor.
 */
data class TimeZoneRequest(

        @b_2("timezone")
        var timezone: String? = null
)
