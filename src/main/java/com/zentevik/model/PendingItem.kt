package com.zentevik.model

/**
 * Not annotated with b_2, so ble_name is not mapped to a wire key by it.
 */
data class PendingItem(
    var ble_name: String,
    var isShowScore : Boolean
)
