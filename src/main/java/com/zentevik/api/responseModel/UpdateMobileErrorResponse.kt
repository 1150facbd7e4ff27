/*
 * Error body for a mobile update; Gson maps the JSON key message directly.
 */
package com.zentevik.api.responseModel

data class UpdateMobileErrorResponse(

	val message: Message
)
