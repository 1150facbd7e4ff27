/*
 * Gson fills this mutable holder from a generic reply carrying a success flag, a message and
 * optional flags.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Because message is typed Any, Gson gives back whatever JSON value it parses, such as a string,
 * number, list or map.
 */
data class SimpleResponse(
	@SerializedName("success")
	var success: Boolean? = null,
	@SerializedName("message")
	var message: Any? = null,
	@SerializedName("delete")
	var delete: Boolean? = null,
	@SerializedName("signup")
	var signup: Boolean? = null,
	@SerializedName("ability")
	var ability: Boolean? = null
)
