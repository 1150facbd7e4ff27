/*
 * Gson model of one metrics record, read from snake_case JSON keys.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so missing keys stay null; lastValue is typed Any and takes whatever
 * JSON type arrives.
 */
data class TermsItem(

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("last_value")
	val lastValue: Any? = null,

	@SerializedName("user_id")
	val userId: String? = null,

	@SerializedName("metrics_value")
	val metricsValue: String? = null,

	@SerializedName("metrics_type")
	val metricsType: String? = null,

	@SerializedName("created_at")
	val createdAt: String? = null,

	@SerializedName("metrics_id")
	val metricsId: String? = null
)
