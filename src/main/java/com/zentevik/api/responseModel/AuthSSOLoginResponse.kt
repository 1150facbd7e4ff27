/*
 * Gson fills this class from a single sign-on login reply, with the user payload nested as
 * LoginData under the data key.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other nullable fields, messageCode defaults to an empty string.
 */
data class AuthSSOLoginResponse(
    @SerializedName("data")
    val `data`: LoginData? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: Any? = null,
    @SerializedName("messageCode")
    val messageCode: String = "",
    @SerializedName("switchuser")
    val switchUser: Boolean? = null,
    @SerializedName("otherssoaccount")
    val otherssoaccount: Boolean? = null
)
