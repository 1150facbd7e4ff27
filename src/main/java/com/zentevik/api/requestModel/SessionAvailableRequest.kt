package com.zentevik.api.requestModel

/**
 * Unlike the sibling requests, these fields carry no @SerializedName key annotations; both default to empty
 * strings.
 */
data class SessionAvailableRequest(
        var authToken: String = "",
        var idToken: String = ""
)
