/*
 * Wraps a single data item along with success, message and a "more results" flag.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "ismore" is read into isLoadMore.
 */
data class GetDeeperResultResponse(

	@field:SerializedName("data")
	val data: GetDeeperResultResponseDataItem? = null,

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("ismore")
	val isLoadMore: Boolean? = null,

	@field:SerializedName("message")
	val message: Any? = null
)
