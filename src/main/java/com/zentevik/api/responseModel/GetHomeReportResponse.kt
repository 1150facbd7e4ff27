/*
 * Gson maps a home report reply onto this; absent keys stay null, and the JSON key ismore fills
 * isLoadMore.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GetHomeReportResponse(
    @SerializedName("data") val data: ArrayList<GetHomeReportResponseDataItem>? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("ismore") val isLoadMore: Boolean? = null,
    @SerializedName("message") val message: Any? = null
)
