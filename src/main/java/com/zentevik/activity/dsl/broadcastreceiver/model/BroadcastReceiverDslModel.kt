/*
 * Holds the optional receive handler that the builder's receiver forwards to.
 */
package com.zentevik.activity.dsl.broadcastreceiver.model

import android.content.Context
import android.content.Intent

data class BroadcastReceiverDslModel(
    var onReceive: ((Context?, Intent) -> Unit)? = null,
)
