/*
 * Read-only safety index score with color, context and tier labels.
 */
package com.zentevik.model

data class SafetyIndex(
	val color_indicator: String,
	val context_indicator: String,
	val safety_index: Int,
	val tier_indicator: String
)
