/*
 * Gson-mapped sign-up payload where guest is mutable and nullable, and customername and username
 * replace the tenantName and email of the guest variant.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthSignUpRequest(
    @SerializedName("guest")
    var guest:Boolean?=null,
    @SerializedName("fullname")
    var fullname:String="",
    @SerializedName("customername")
    var customername:String="",
    @SerializedName("username")
    var username:String="",
    @SerializedName("password")
    var password:String=""
)
