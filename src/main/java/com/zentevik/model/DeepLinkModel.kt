package com.zentevik.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound by the @SerializedName annotation to its key; device_type reads the "device_connect"
 * key, not a same-named one. Missing booleans default to false.
 */
data class DeepLinkModel (

        @SerializedName("session_code")
        var session_code: String? = null,

        @SerializedName("is_deeplink_request")
        var is_deeplink_request: Boolean = false,

        @SerializedName("is_deeplink_enabled")
        var is_deeplink_enabled: Boolean = false,

        @SerializedName("is_webtoken_request")
        var is_webtoken_request: Boolean = false,

        @SerializedName("webtoken")
        var webtoken: String? = null,

        @SerializedName("pid")
        var pid: String? = null,

        @SerializedName("device_connect")
        var device_type: String? = null,

        @SerializedName("env")
        var env: String? = null,

        @SerializedName("passthrough")
        var passthrough: String? = null

)
