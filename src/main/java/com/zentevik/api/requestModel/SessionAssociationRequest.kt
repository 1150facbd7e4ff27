/*
 * Pairs a useremail with an identifier as a Gson body under matching keys.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class SessionAssociationRequest(
        @SerializedName("useremail")
        var useremail: String = "",

        @SerializedName("identifier")
        var identifier: String = ""
)
