/*
 * Gson fills this from a single sign-on sign-up reply, nesting LoginData under the data key.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class AuthSSOSignUpResponse(
    @SerializedName("data")
    val `data`: LoginData? = null,
    @SerializedName("message")
    val message: Any? = null,
    @SerializedName("success")
    val success: Boolean? = null
)
