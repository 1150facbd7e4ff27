package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Deeplink is nullable but defaults to false, so it is null only when null is assigned explicitly.
 */
data class SessionParticipatingNewRequest(

        @b_2("pid")
        var pid: String? = null,

        @b_2("passthrough")
        var passthrough: String? = null,

        @b_2("deeplink")
        var deeplink:Boolean?=false
)
