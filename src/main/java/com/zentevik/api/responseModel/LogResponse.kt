/*
 * Gson fills string from the same-named JSON key, else keeps "0".
 */
package com.zentevik.api.responseModel

data class LogResponse(
	val string: String = "0",
)
