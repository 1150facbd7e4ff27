package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so a body missing any key still builds; callers must null-check
 * success and data.
 */
data class AuthTenantResponse(

	@field:b_2("data") val data: AuthTenantData? = null,

	@field:b_2("success") val success: Boolean? = null,

	@field:b_2("message") val message: Any? = null
)
