package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as Json

/**
 * All fields default to null; callers must null-check data, webtokens and the flags.
 */
data class GetSessionResponse(

	@Json("data")
	val data: List<DataItem>? = null,

	@Json("webtokens")
	val webtokens: List<WebtokensItem>? = null,
	@Json("success")
	val success: Boolean? = null,

	@Json("error")
	val error: Boolean? = null,

	@Json("message")
	val message: Any? = null
)
