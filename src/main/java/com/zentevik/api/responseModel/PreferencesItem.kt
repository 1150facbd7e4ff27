/*
 * Gson binds one preference record's snake_case keys to these fields; value, id, name and
 * information are mutable so they can be edited in place.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * originalValue and isChanged have no SerializedName, so Gson matches them by field name;
 * preferenceId is non-null and defaults to "0".
 */
data class PreferencesItem(

	@field:SerializedName("preference_value")
	var preferenceValue: Boolean? = null,

	@field:SerializedName("preference_id")
	var preferenceId: String = "0",

	@field:SerializedName("preference_type")
	val preferenceType: Int? = null,

	@field:SerializedName("preference_name")
	var preferenceName: String? = null,

	@field:SerializedName("preference_information")
	var preferenceInformation: String? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("mobile")
	val mobile: Boolean? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,
	var originalValue: Boolean? = null,
	var isChanged: Boolean? = false
)
