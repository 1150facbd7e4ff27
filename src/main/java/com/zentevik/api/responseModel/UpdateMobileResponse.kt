/*
 * Result of a mobile update: a message and a success flag, both nullable.
 */
package com.zentevik.api.responseModel

data class UpdateMobileResponse(
    var message: String? = null,
    var success: Boolean? = null
)
