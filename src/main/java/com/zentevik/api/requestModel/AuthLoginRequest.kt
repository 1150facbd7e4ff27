/*
 * Gson-mapped payload carrying only an email, which stays null until set.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthLoginRequest(

    @SerializedName("email")
    var email:String?=null

)
