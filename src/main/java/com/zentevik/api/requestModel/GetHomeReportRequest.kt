/*
 * Groups paging strings, a completion flag and two tokens, all defaulted.
 */
package com.zentevik.api.requestModel

data class GetHomeReportRequest(
    var page: String = "",
    var limit: String = "",
    var complete: Boolean = false,
    var authToken: String = "",
    var idToken: String = ""
)
