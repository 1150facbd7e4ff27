package com.zentevik.model

import com.google.gson.annotations.SerializedName

/**
 * The @SerializedName names set the wire keys, so renaming a property never changes the payload. Defaults send
 * empty strings and zero rather than omitting a field.
 */
data class GraphValueRequest(
    @SerializedName("tenant_id")
    var tenantId: String = "",
    @SerializedName("session_code")
    var sessionCode: String = "",
    @SerializedName("identifiers")
    var identifiers: ArrayList<String> = arrayListOf(),
    @SerializedName("session_started_at")
    var sessionStartedAt: Long = 0L,
    @SerializedName("session_completed_at")
    var sessionCmpletedAt: Long = 0L,
    @SerializedName("from_epoch")
    var fromEpoch: Long = 0L,
    @SerializedName("to_epoch")
    var toEpoch: Long = 0L,
    @SerializedName("stimulus_id")
    var stimulusId: String = "",
    @SerializedName("from_clip")
    var fromClip: String = "",
    @SerializedName("to_clip")
    var toClip: String = "",
)
