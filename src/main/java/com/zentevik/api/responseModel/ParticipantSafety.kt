/*
 * Gson model of one participant's safety: a safety index with tier, color and context indicators.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Field layout matches OverallSafety; missing keys keep defaults, while JSON nulls arrive as null.
 */
data class ParticipantSafety(
    @SerializedName("context_indicator")
    val contextIndicator: String? = "",
    @SerializedName("tier_indicator")
    val tierIndicator: String? = "",
    @SerializedName("color_indicator")
    val colorIndicator: String? = "",
    @SerializedName("safety_index")
    val safetyIndex: Int? = 0,
)
