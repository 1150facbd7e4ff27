package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * defaultColorIndicator has no @SerializedName key, so it is never read from the payload.
 */
data class ImmersionIndexx(
    @SerializedName("context_indicator") var contextIndicator: String? = "",
    @SerializedName("immersion_index") var overallIndex: Int = 0,
    @SerializedName("tier_indicator") var tierIndicator: String? = "",
    var defaultColorIndicator: String? = ""
)
