/*
 * Holds an immersion score with its color, context and tier labels; every field defaults to empty
 * or zero.
 */
package com.zentevik.connection.network.repository

import androidx.annotation.Keep

@Keep
data class ImmersionIndex(
    var color_indicator: String="",
    var context_indicator: String="",
    var immersion_index: Int=0,
    var tier_indicator: String=""
)
