package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * This request carries only an email, which is null unless it is set.
 */
data class AuthGuestLogin(
    @field:b_2("email")
    var email: String? = null,
)
