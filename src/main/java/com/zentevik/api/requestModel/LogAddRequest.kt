package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

/**
 * The app's log lines collected since the last upload, with the kind of log, the log stream and
 * the environment they come from.
 */
data class LogAddRequest(
    @SerializedName("log_type")
    var logType: Int = 0,
    @SerializedName("stream")
    var stream: String? = null,
    @SerializedName("environment")
    var environment: String? = null,
    @SerializedName("lines")
    var lines: List<String> = emptyList()
)
