package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * SSO login body; cognitousername defaults to an empty string while the others default to null.
 */
data class AuthSSOLoginRequest(
    @b_2("username")
    var username:String?=null,
    @b_2("authtype")
    var authtype:Int?=null,
    @b_2("cognitousername")
    var cognitousername:String?=""
)
