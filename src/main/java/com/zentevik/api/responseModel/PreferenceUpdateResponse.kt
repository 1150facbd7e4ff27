/*
 * Gson reads a preference update reply into nullable success and error flags and a message that
 * accepts any JSON value.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class PreferenceUpdateResponse(

	@SerializedName("success")
	val success: Boolean? = null,

	@SerializedName("message")
	val message: Any? = null,

	@SerializedName("error")
	val error: Boolean? = null
)
