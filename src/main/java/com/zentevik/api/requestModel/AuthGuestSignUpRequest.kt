package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request body for guest sign-up; guest is a read-only val defaulting to false, and text fields
 * default to empty strings.
 */
data class AuthGuestSignUpRequest(
    @b_2("guest")
    val guest:Boolean=false,
    @b_2("fullname")
    var fullname:String="",
    @b_2("email")
    var email:String="",
    @b_2("tenantName")
    var tenantName:String="",
    @b_2("password")
    var password:String=""
)
