/*
 * Gson model of an auth reply that wraps an AuthTenantData payload.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Message is Any?, so Gson keeps whatever JSON type arrives.
 */
data class AuthTenantResponse(

	@field:SerializedName("data") val data: AuthTenantData? = null,

	@field:SerializedName("success") val success: Boolean? = null,

	@field:SerializedName("message") val message: Any? = null
)
