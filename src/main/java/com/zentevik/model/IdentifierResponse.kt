/*
 * Gson reads the identifier key into one read-only nullable property.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

data class IdentifierResponse(
    @SerializedName("identifier")
    val identifier: String? = null,
)
