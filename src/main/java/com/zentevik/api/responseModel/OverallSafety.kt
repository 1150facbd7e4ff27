/*
 * Gson model of overall safety: a safety index plus its tier, color and context indicators.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Defaults fill absent keys only; explicit JSON nulls reach these nullable fields, so callers must
 * null-check.
 */
data class OverallSafety(
    @SerializedName("context_indicator")
    val contextIndicator: String? = "",
    @SerializedName("tier_indicator")
    val tierIndicator: String? = "",
    @SerializedName("color_indicator")
    val colorIndicator: String? = "",
    @SerializedName("safety_index")
    val safetyIndex: Int? = 0,
)
