/*
 * Gson model of overall immersion: an index plus its tier, color and context indicators.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * All fields default, so Gson keeps these values for missing keys, but JSON null still yields
 * null.
 */
data class OverallImmersion(
    @SerializedName("context_indicator")
    val contextIndicator: String? = "",
    @SerializedName("immersion_index")
    val immersionIndex: Int? = 0,
    @SerializedName("tier_indicator")
    val tierIndicator: String? = "",
    @SerializedName("color_indicator")
    val colorIndicator: String? = "",
)
