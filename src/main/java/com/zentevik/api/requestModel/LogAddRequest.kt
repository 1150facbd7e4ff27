package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * The app's log lines collected since the last upload, with the kind of log, the log stream and
 * the environment they come from.
 */
data class LogAddRequest(
    @b_2("log_type")
    var logType: Int = 0,
    @b_2("stream")
    var stream: String? = null,
    @b_2("environment")
    var environment: String? = null,
    @b_2("lines")
    var lines: List<String> = emptyList()
)
