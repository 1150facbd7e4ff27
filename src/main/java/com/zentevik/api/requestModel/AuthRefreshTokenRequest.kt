package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * The Kotlin name differs from the wire key, which is "refreshtoken".
 */
data class AuthRefreshTokenRequest(
    @b_2("refreshtoken")
    var authRefreshToken:String?=null
)
