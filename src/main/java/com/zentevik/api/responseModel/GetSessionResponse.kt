/*
 * Gson fills this session reply; missing keys leave fields null, and message, typed Any, takes
 * whatever JSON type arrives.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class GetSessionResponse(

	@SerializedName("data")
	val data: List<DataItem>? = null,

	@SerializedName("webtokens")
	val webtokens: List<WebtokensItem>? = null,
	@SerializedName("success")
	val success: Boolean? = null,

	@SerializedName("error")
	val error: Boolean? = null,

	@SerializedName("message")
	val message: Any? = null
)
