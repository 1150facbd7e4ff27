/*
 * Gson-mapped payload whose authRefreshToken property serializes under the JSON key refreshtoken.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthRefreshTokenRequest(
    @SerializedName("refreshtoken")
    var authRefreshToken:String?=null
)
