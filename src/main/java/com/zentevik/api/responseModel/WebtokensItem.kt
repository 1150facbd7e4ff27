/*
 * Maps one JSON object's webtoken, sessioncode and useremail keys onto nullable strings for Gson.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class WebtokensItem(
    @SerializedName("webtoken") val webtoken: String? = null,
    @SerializedName("sessioncode") val sessioncode: String? = null,
    @SerializedName("useremail") val useremail: String? = null

)
