package com.zentevik.model

/**
 * Not annotated with @SerializedName, so ble_name is not mapped to a wire key by it.
 */
data class PendingItem(
    var ble_name: String,
    var isShowScore : Boolean
)
