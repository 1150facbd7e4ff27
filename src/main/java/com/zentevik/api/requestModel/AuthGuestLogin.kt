/*
 * Request body holding one nullable email, sent under the key email.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AuthGuestLogin(
    @field:SerializedName("email")
    var email: String? = null,
)
