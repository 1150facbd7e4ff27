/*
 * Gson model of one moment, mapping snake_case JSON keys onto an epoch range, thumbnail and index
 * values.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Only overallIndex is var, so it alone can change after parsing.
 */
data class Moments(
    @SerializedName("overall_index")
    var overallIndex: Int = 0,
    @SerializedName("thumbnail")
    val thumbnail: String? = "",
    @SerializedName("epoch_end")
    val epochEnd: Int = 0,
    @SerializedName("epoch_start")
    val epochStart: Int = 0,
    @SerializedName("immersion_index")
    val immersionIndex: ImmersionIndexx? = null,
)
