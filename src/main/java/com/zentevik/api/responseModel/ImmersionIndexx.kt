package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as Json

/**
 * defaultColorIndicator has no Json key, so it is never read from the payload.
 */
data class ImmersionIndexx(
    @Json("context_indicator") var contextIndicator: String? = "",
    @Json("immersion_index") var overallIndex: Int = 0,
    @Json("tier_indicator") var tierIndicator: String? = "",
    var defaultColorIndicator: String? = ""
)
