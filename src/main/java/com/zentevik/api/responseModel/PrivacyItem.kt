/*
 * Gson maps one privacy metrics record's snake_case keys onto read-only nullable fields.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * lastValue is typed Any, so Gson accepts whatever JSON shape arrives there, while metricsValue
 * and metricsType are expected as strings.
 */
data class PrivacyItem(

	@field:SerializedName("updated_at") val updatedAt: String? = null,

	@field:SerializedName("last_value") val lastValue: Any? = null,

	@field:SerializedName("user_id") val userId: String? = null,

	@field:SerializedName("metrics_value") val metricsValue: String? = null,

	@field:SerializedName("metrics_type") val metricsType: String? = null,

	@field:SerializedName("created_at") val createdAt: String? = null,

	@field:SerializedName("metrics_id") val metricsId: String? = null
)
