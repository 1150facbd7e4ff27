package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 names set the wire keys, so renaming a property never changes the payload. Defaults send
 * empty strings and zero rather than omitting a field.
 */
data class GraphValueRequest(
    @b_2("tenant_id")
    var tenantId: String = "",
    @b_2("session_code")
    var sessionCode: String = "",
    @b_2("identifiers")
    var identifiers: ArrayList<String> = arrayListOf(),
    @b_2("session_started_at")
    var sessionStartedAt: Long = 0L,
    @b_2("session_completed_at")
    var sessionCmpletedAt: Long = 0L,
    @b_2("from_epoch")
    var fromEpoch: Long = 0L,
    @b_2("to_epoch")
    var toEpoch: Long = 0L,
    @b_2("stimulus_id")
    var stimulusId: String = "",
    @b_2("from_clip")
    var fromClip: String = "",
    @b_2("to_clip")
    var toClip: String = "",
)
