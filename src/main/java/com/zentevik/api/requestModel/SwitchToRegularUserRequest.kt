/*
 * Gson body mapping camelCase properties to snake_case keys like new_email.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

/**
 * customerName defaults to empty and authtype to 0, the rest to null.
 */
data class SwitchToRegularUserRequest(
        @SerializedName("new_email")
    var newEmail: String? = null,

        @SerializedName("customer_name")
    var customerName: String? = "",

        @SerializedName("full_name")
    var fullName: String? = null,

        @SerializedName("identifier")
    var identifier: String? = null,

        @SerializedName("authtype")
    var authtype: Int? = 0,
)
