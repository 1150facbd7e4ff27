/*
 * Gson model of one participant's immersion: an index with tier, color and context indicators.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Same JSON keys as OverallImmersion, so both parse alike yet stay separate types.
 */
data class ParticipantImmersion(
    @SerializedName("context_indicator")
    val contextIndicator: String? = "",
    @SerializedName("immersion_index")
    val immersionIndex: Int? = 0,
    @SerializedName("tier_indicator")
    val tierIndicator: String? = "",
    @SerializedName("color_indicator")
    val colorIndicator: String? = "",
)
