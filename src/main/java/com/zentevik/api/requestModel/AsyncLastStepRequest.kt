package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * This request holds one session code, which is null unless it is set.
 */
data class AsyncLastStepRequest(
    @field:b_2("session_code") var session_code: String? = null,
)
