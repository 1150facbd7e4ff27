package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * SSO sign-up body with non-null fields; authtype defaults to zero, names to empty strings.
 */
data class AuthSSOSignUpRequest(
    @b_2("firstname")
    var firstname:String="",
    @b_2("customername")
    var customername:String="",
    @b_2("username")
    var username:String="",
    @b_2("lastname")
    var lastname:String="",
    @b_2("authtype")
    var authtype:Int=0
)
