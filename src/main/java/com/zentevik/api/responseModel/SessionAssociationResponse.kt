/*
 * Gson model of a session-association reply holding success and error flags plus an untyped
 * message, all defaulting to null.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class SessionAssociationResponse(

	@SerializedName("success")
	val success: Boolean? = null,

	@SerializedName("message")
	val message: Any? = null,

	@SerializedName("error")
	val error: Boolean? = null
)
