/*
 * Carries one optional session code, which Gson writes under "session_code".
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class DeeperResultRequest(

    @field:SerializedName("session_code")
    var session_code: String? = null
)
