/*
 * Mobile update result with an untyped number plus success and verify flags.
 */
package com.zentevik.api.responseModel

data class UpdatedMobileResponse(

	val mobilenumber: Any,

	val success: Boolean,

	val verify: Boolean
)
