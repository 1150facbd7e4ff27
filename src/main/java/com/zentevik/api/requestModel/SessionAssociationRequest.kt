package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to empty strings and are non-nullable, so an unset value stays "" rather
 * than null.
 */
data class SessionAssociationRequest(
        @b_2("useremail")
        var useremail: String = "",

        @b_2("identifier")
        var identifier: String = ""
)
