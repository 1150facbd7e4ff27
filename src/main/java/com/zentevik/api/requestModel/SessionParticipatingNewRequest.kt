/*
 * Gson body with nullable pid, passthrough and deeplink, serialized under the same key names.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

/**
 * deeplink defaults to false.
 */
data class SessionParticipatingNewRequest(

        @SerializedName("pid")
        var pid: String? = null,

        @SerializedName("passthrough")
        var passthrough: String? = null,

        @SerializedName("deeplink")
        var deeplink:Boolean?=false
)
