package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null, so a missing "success" reads as null, not false; callers must treat
 * null and false alike or apart deliberately.
 */
data class DocumentAcceptResponse(

	@field:b_2("success")
	val success: Boolean? = null,

	@field:b_2("message")
	val message: Any? = null
)
