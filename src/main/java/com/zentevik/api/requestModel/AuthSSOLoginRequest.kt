/*
 * Gson-mapped SSO login payload: username and authtype start as null, while cognitousername starts
 * as an empty string.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthSSOLoginRequest(
    @SerializedName("username")
    var username:String?=null,
    @SerializedName("authtype")
    var authtype:Int?=null,
    @SerializedName("cognitousername")
    var cognitousername:String?=""
)
