/*
 * Result of a mobile verification: a message and a success flag, both nullable.
 */
package com.zentevik.api.responseModel

data class VerifyMobileResponse(
    var message: String? = null,
    var success: Boolean? = null
)
