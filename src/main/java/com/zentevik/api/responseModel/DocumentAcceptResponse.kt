/*
 * Carries a success flag and a message, where the message keeps its raw JSON form.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class DocumentAcceptResponse(

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("message")
	val message: Any? = null
)
