/*
 * Holds deep link result fields; strings default to empty and fingerpulse to false rather than
 * null, though null can still be passed.
 */
package com.zentevik.model

data class DeepLinkResponse(
        var sessioncode:String ?="",
        var webtoken:String ?="",
        val pid: String ?="",
        val devicetype: String ?="",
        val env: String ?="",
        val fingerpulse: Boolean ?=false,
        val passthrough:String ?="",
)
