/*
 * Holds a safety score with color, context and tier labels; only color_indicator can be reassigned
 * after construction.
 */
package com.zentevik.connection.network.repository

import androidx.annotation.Keep

@Keep
data class SafetyIndex(
    var color_indicator: String="",
    val context_indicator: String="",
    val safety_index: Int=0,
    val tier_indicator: String=""
)
