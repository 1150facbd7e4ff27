/*
 * Gson-mapped report-detail reply; because every parameter has a default, an absent success key
 * leaves it false rather than null.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class ReportDetailResponse(

	@SerializedName("data")
	val data: ReportData? = null,

	@SerializedName("success")
	val success: Boolean? = false,

	@SerializedName("message")
	val message: Any? = null
)
