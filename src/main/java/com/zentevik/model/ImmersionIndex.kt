/*
 * Mutable immersion index score with color, context and tier labels.
 */
package com.zentevik.model

data class ImmersionIndex(
	var color_indicator: String,
	var context_indicator: String,
	var immersion_index: Int,
	var tier_indicator: String
)
