/*
 * Gson maps the JSON of a token refresh reply onto this class, matching each key named in
 * SerializedName.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * The message field is typed Any, so Gson may fill it with a string, number, list or map.
 */
data class AuthRefreshTokenResponse(

    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: Any? = null,
    @SerializedName("accesstoken")
    val accessToken: String? = null,
    @SerializedName("idtoken")
    val idToken: String? = null,
    @SerializedName("logout")
    val logout: Boolean? = null,
)
