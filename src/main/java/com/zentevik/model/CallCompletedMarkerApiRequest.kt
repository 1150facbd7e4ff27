package com.zentevik.model

import com.google.gson.annotations.SerializedName

/**
 * Each field is serialized under its @SerializedName key; action defaults to COMPLETED, and unset fields
 * default to empty strings and epoch zero.
 */
data class CallCompletedMarkerApiRequest(
    @SerializedName("session_code")
    var sessionCode: String = "",

    @SerializedName("stimulus_id")
    var stimulusId: String = "",

    @SerializedName("tenant_id")
    var tenantId: String = "",

    @SerializedName("identifier")
    var identifiers: String = "",

    @SerializedName("activity_epoch")
    var activityEpoch: Long = 0L,

    @SerializedName("action")
    var action: String = "COMPLETED"
)
