/*
 * Gson-mapped SSO sign-up payload whose properties default to empty strings or zero, so none
 * starts out null.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthSSOSignUpRequest(
    @SerializedName("firstname")
    var firstname:String="",
    @SerializedName("customername")
    var customername:String="",
    @SerializedName("username")
    var username:String="",
    @SerializedName("lastname")
    var lastname:String="",
    @SerializedName("authtype")
    var authtype:Int=0
)
