package com.zentevik.services.messagesender

import android.content.Context
import com.zentevik.coreandroid.wearable.extensions.connectedNodes
import com.zentevik.services.dsl.messagesender.messageTask
import com.zentevik.utils.ImmersionLog

/**
 * Sends [message] on [path] to every connected node. Runs on its own thread, because looking up
 * the nodes blocks until they arrive.
 */
class MessageSender(
    private val message: String,
    private val context: Context,
    private val path: String
) : Thread() {
    override fun run() {
        // With no connected nodes nothing is sent and nothing is logged.
        connectedNodes(context).forEach { node ->
            messageTask(context) {
                nodeId = node.id
                // Qualified because an unqualified path inside the builder means the builder's own
                // property.
                path = this@MessageSender.path
                message = this@MessageSender.message
                // A failure is logged with the node id and the path.
                onFailureListener = { e -> ImmersionLog.e("MessageSender", "${node.id} $path: $e") }
            }
        }
    }
}
