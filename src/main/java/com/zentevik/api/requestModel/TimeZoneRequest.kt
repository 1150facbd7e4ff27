/*
 * Wraps one nullable timezone string, serialized by Gson under key timezone.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class TimeZoneRequest(

        @SerializedName("timezone")
        var timezone: String? = null
)
