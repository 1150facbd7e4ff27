package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Login body carrying only an email; null by default, unlike sign-up fields.
 */
data class AuthLoginRequest(

    @b_2("email")
    var email:String?=null

)
