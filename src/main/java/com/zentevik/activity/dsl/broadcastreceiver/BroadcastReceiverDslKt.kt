/*
 * Builds a BroadcastReceiver from a lambda. The setup lambda fills a model, and the returned
 * receiver forwards each onReceive call to the model's handler.
 */
package com.zentevik.activity.dsl.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zentevik.activity.dsl.broadcastreceiver.model.BroadcastReceiverDslModel

@BroadcastReceiverDsl
fun broadcastReceiver(setup: BroadcastReceiverDslModel.() -> Unit): BroadcastReceiver {
    return BroadcastReceiverDslModel()
        .apply(setup)
        .run {
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    // With no handler set, received broadcasts are silently ignored.
                    onReceive?.invoke(context, intent)
                }
            }
        }
}
