/*
 * Gson maps a plain sign-up reply onto just a success flag and a message.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class AuthSignUpResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: Any? = null
)
