package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Session check body holding only an identifier, null by default.
 */
data class CheckSessionRequest(
    @b_2("identifier")
    var identifier:String?=null
)
