/*
 * Gson-mapped sign-up payload; each property serializes under its SerializedName key, and guest,
 * unlike the others, cannot be reassigned.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthGuestSignUpRequest(
    @SerializedName("guest")
    val guest:Boolean=false,
    @SerializedName("fullname")
    var fullname:String="",
    @SerializedName("email")
    var email:String="",
    @SerializedName("tenantName")
    var tenantName:String="",
    @SerializedName("password")
    var password:String=""
)
