package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Identifier stays null when the response lacks the key, rather than an empty string.
 */
data class IdentifierResponse(
    @b_2("identifier")
    val identifier: String? = null,
)
