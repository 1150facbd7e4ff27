package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Requestor defaults to an empty string, so an unset request still sends the key.
 */
data class NewIdentifierRequest(
    @b_2("requestor")
    var requestor: String = ""
)
