package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Here guest is a nullable var defaulting to null, unlike the guest sign-up request.
 */
data class AuthSignUpRequest(
    @b_2("guest")
    var guest:Boolean?=null,
    @b_2("fullname")
    var fullname:String="",
    @b_2("customername")
    var customername:String="",
    @b_2("username")
    var username:String="",
    @b_2("password")
    var password:String=""
)
