package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each property is bound by the b_2 annotation to its key; device_type reads the "device_connect"
 * key, not a same-named one. Missing booleans default to false.
 */
data class DeepLinkModel (

        @b_2("session_code")
        var session_code: String? = null,

        @b_2("is_deeplink_request")
        var is_deeplink_request: Boolean = false,

        @b_2("is_deeplink_enabled")
        var is_deeplink_enabled: Boolean = false,

        @b_2("is_webtoken_request")
        var is_webtoken_request: Boolean = false,

        @b_2("webtoken")
        var webtoken: String? = null,

        @b_2("pid")
        var pid: String? = null,

        @b_2("device_connect")
        var device_type: String? = null,

        @b_2("env")
        var env: String? = null,

        @b_2("passthrough")
        var passthrough: String? = null

)
