package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Reply to the all-info call: the signed-in user's data.
 */
data class AllInfoResponse(

	@field:b_2("data")
	val data: LoginData? = null
)
