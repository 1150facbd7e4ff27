package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply to the all-info call: the signed-in user's data.
 */
data class AllInfoResponse(

	@field:SerializedName("data")
	val data: LoginData? = null
)
