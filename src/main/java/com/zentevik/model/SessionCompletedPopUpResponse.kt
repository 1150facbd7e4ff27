/*
 * Holds one completed-session record parsed by Gson, with each snake_case JSON key mapped onto a
 * Kotlin property through its SerializedName annotation.
 */
package com.zentevik.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves keys
 * missing from the JSON at empty strings, an empty list or 0L.
 */
data class SessionCompletedPopUpResponse(
    @SerializedName("session_title")
    var sessionTitle: String = "",
    @SerializedName("small_thumbnail")
    var smallThumbnail: String = "",
    @SerializedName("large_thumbnail")
    var largeThumbnail: String = "",
    @SerializedName("session_id")
    var sessionId: String = "",
    @SerializedName("session_code")
    var sessionCode: String = "",
    @SerializedName("tenant_id")
    var tenantId: String = "",
    @SerializedName("session_type")
    var sessionType: String = "",
    @SerializedName("all_identifiers")
    var allIdentifiers: ArrayList<String> = arrayListOf(),
    @SerializedName("from_epoch")
    var fromEpoch: Long = 0L,
    @SerializedName("to_epoch")
    var toEpoch: Long = 0L,
    @SerializedName("stimulus_id")
    var stimulusId: String = "",
    @SerializedName("from_clip")
    var fromClip: String = "",
    @SerializedName("to_clip")
    var toClip: String = ""
)
