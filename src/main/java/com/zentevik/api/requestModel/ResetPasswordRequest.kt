/*
 * Gson body carrying email, password and confirmationcode under the annotated keys.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

/**
 * Only email is nullable.
 */
data class ResetPasswordRequest(
        @SerializedName("email")
    var email: String? = null,

        @SerializedName("password")
    var password: String = "",

        @SerializedName("confirmationcode")
    var confirmationcode: String = ""
)
