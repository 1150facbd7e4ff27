/*
 * Holds page and limit as strings, a completion flag and tokens.
 */
package com.zentevik.api.requestModel

data class GetSessionRequest (

        var page: String = "",
        var limit: String = "",
        var complete: Boolean = false,
        var authToken: String = "",
        var idToken: String = ""
)
