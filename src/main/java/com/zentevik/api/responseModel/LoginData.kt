/*
 * Holds one account record decoded by Gson from JSON, covering identity, role and access entries,
 * MFA settings, lock and retry state, and customer ownership, with each JSON key bound to a
 * property by its SerializedName.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class LoginData(

	@field:SerializedName("role")
	val role: Role? = null,

	@field:SerializedName("mfa_confirmed")
	val mfaConfirmed: Boolean? = null,

	@field:SerializedName("documents")
	val documents: List<DocumentsItem?> = ArrayList(),

	@field:SerializedName("mfa_country")
	val mfaCountry: Any? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("login_retries")
	val loginRetries: Int? = null,

	@field:SerializedName("mfa_changed_at")
	val mfaChangedAt: Any? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("sso_enabled")
	val ssoEnabled: Boolean? = null,

	@field:SerializedName("role_id")
	val roleId: String? = null,

	@field:SerializedName("alias")
	val alias: Any? = null,

	@field:SerializedName("mfa_enabled")
	val mfaEnabled: Boolean? = null,

	@field:SerializedName("first_name")
	val firstName: String? = null,

	@field:SerializedName("identifier")
	val identifier: String? = null,

	@field:SerializedName("auth_type")
	val authType: Int? = null,

	@field:SerializedName("mfa_number")
	val mfaNumber: Any? = null,

	@field:SerializedName("department_id")
	val departmentId: Any? = null,

	@field:SerializedName("last_name")
	val lastName: String? = null,

	@field:SerializedName("active")
	val active: Boolean? = null,

	@field:SerializedName("middle_name")
	val middleName: Any? = null,

	@field:SerializedName("created_by")
	val createdBy: Any? = null,

	@field:SerializedName("role_name")
	val roleName: String? = null,

	@field:SerializedName("user_locked")
	val userLocked: Boolean? = null,

	@field:SerializedName("role_access")
	val roleAccess: List<RoleAccessItem?>? = null,

	@field:SerializedName("system_flagged")
	val systemFlagged: Boolean? = null,

	@field:SerializedName("deleted")
	val deleted: Boolean? = null,

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("updated_by")
	val updatedBy: Any? = null,

	@field:SerializedName("auto_confirm")
	val autoConfirm: Boolean? = null,

	@field:SerializedName("customer_name")
	val customerName: String? = null,

	@field:SerializedName("customer_id")
	val customerId: String? = null,

	@field:SerializedName("password_create")
	val passwordCreate: Boolean? = null,

	@field:SerializedName("login_failed_at")
	val loginFailedAt: Any? = null,

	@field:SerializedName("username")
	val username: String? = null
)
