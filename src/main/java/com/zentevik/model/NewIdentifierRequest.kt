/*
 * Serializes to a single requestor key; left unset, it sends an empty string.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

data class NewIdentifierRequest(
    @SerializedName("requestor")
    var requestor: String = ""
)
