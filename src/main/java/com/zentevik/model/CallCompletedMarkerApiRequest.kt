package com.zentevik.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field is serialized under its b_2 key; action defaults to COMPLETED, and unset fields
 * default to empty strings and epoch zero.
 */
data class CallCompletedMarkerApiRequest(
    @b_2("session_code")
    var sessionCode: String = "",

    @b_2("stimulus_id")
    var stimulusId: String = "",

    @b_2("tenant_id")
    var tenantId: String = "",

    @b_2("identifier")
    var identifiers: String = "",

    @b_2("activity_epoch")
    var activityEpoch: Long = 0L,

    @b_2("action")
    var action: String = "COMPLETED"
)
