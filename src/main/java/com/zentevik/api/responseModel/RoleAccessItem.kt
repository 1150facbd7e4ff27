/*
 * Gson model of one access grant tied to a role, pairing an access_name with its boolean
 * access_value.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so a missing access_value reads as null, distinct from false.
 */
data class RoleAccessItem(

	@SerializedName("access_description")
	val accessDescription: Any? = null,

	@SerializedName("access_name")
	val accessName: String? = null,

	@SerializedName("access_value")
	val accessValue: Boolean? = null,

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("role_id")
	val roleId: String? = null,

	@SerializedName("access_id")
	val accessId: String? = null,

	@SerializedName("created_at")
	val createdAt: String? = null
)
