/*
 * Token error body; Gson fills message from the same-named JSON key.
 */
package com.zentevik.api.responseModel

data class TokenErrorResponse(

	val message: Message
)
