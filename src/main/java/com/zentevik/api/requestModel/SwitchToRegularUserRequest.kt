package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * CustomerName defaults to "" and authtype to 0, while the other fields default to null; all
 * remain nullable.
 */
data class SwitchToRegularUserRequest(
        @b_2("new_email")
    var newEmail: String? = null,

        @b_2("customer_name")
    var customerName: String? = "",

        @b_2("full_name")
    var fullName: String? = null,

        @b_2("identifier")
    var identifier: String? = null,

        @b_2("authtype")
    var authtype: Int? = 0,
)
