/*
 * Gson model of a session-availability reply whose data field carries the boolean answer.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * data defaults to false when absent, while success and error default to null.
 */
data class SessionAvailableResponse(

	@SerializedName("data")
	val data: Boolean? = false,

	@SerializedName("success")
	val success: Boolean? = null,

	@SerializedName("error")
	val error: Boolean? = null,

	@SerializedName("message")
	val message: Any? = null
)
