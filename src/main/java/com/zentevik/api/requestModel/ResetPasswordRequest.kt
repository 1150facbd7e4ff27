package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Email is nullable with a null default, while password and confirmationcode default to empty
 * strings and are never null.
 */
data class ResetPasswordRequest(
        @b_2("email")
    var email: String? = null,

        @b_2("password")
    var password: String = "",

        @b_2("confirmationcode")
    var confirmationcode: String = ""
)
