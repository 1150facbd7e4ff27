package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * The JSON key "ismore" maps to isLoadMore; renaming the property is safe, changing the annotation
 * string is not.
 */
data class GetDeeperResultResponse(

	@field:b_2("data")
	val data: GetDeeperResultResponseDataItem? = null,

	@field:b_2("success")
	val success: Boolean? = null,

	@field:b_2("ismore")
	val isLoadMore: Boolean? = null,

	@field:b_2("message")
	val message: Any? = null
)
