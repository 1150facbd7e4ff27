/*
 * Request body holding a single nullable session code, null by default.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class AsyncLastStepRequest(
    @field:SerializedName("session_code") var session_code: String? = null,
)
