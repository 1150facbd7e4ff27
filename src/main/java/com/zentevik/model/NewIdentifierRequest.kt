package com.zentevik.model

import ia.b_2

/**
 * Requestor defaults to an empty string, so an unset request still sends the key.
 */
data class NewIdentifierRequest(
    @b_2("requestor")
    var requestor: String = ""
)
