/*
 * Gson fills success, error and an untyped message from the reply; absent keys stay null.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class ParticipateCollectionResponse(

	@field:SerializedName("success") val success: Boolean? = null,

	@field:SerializedName("message") val message: Any? = null,

	@field:SerializedName("error") val error: Boolean? = null
)
