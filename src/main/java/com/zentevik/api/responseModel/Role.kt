/*
 * Gson model of one role record keyed by role_id, holding names, description, flags, audit
 * timestamps and authors, and a cascaded role link.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so absent JSON keys stay null; timestamps remain
 * raw strings, and Any-typed fields take whatever JSON type arrives, such as a number read as
 * Double.
 */
data class Role(

	@SerializedName("cascaded_role_id")
	val cascadedRoleId: String? = null,

	@SerializedName("system_flag")
	val systemFlag: Boolean? = null,

	@SerializedName("active")
	val active: Boolean? = null,

	@SerializedName("created_at")
	val createdAt: String? = null,

	@SerializedName("cascaded_role_order")
	val cascadedRoleOrder: Any? = null,

	@SerializedName("created_by")
	val createdBy: Any? = null,

	@SerializedName("role_description")
	val roleDescription: String? = null,

	@SerializedName("role_name")
	val roleName: String? = null,

	@SerializedName("deleted")
	val deleted: Boolean? = null,

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("role_id")
	val roleId: String? = null,

	@SerializedName("updated_by")
	val updatedBy: Any? = null,

	@SerializedName("role_alias")
	val roleAlias: String? = null
)
