package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as Json
import java.util.ArrayList

/**
 * Every field is nullable with a null default, so a key missing from the payload leaves it null.
 */
data class GetHomeReportResponse(
    @Json("data") val data: ArrayList<GetHomeReportResponseDataItem>? = null,
    @Json("success") val success: Boolean? = null,
    @Json("ismore") val isLoadMore: Boolean? = null,
    @Json("message") val message: Any? = null
)
