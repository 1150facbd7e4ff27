/*
 * Mutable settings filled by the messageTask setup block: target node, path, message text, and
 * optional success and failure callbacks.
 */
package com.zentevik.services.dsl.messagesender.model

import com.zentevik.corekotlin.primitives.extensions.empty

data class MessageSenderDslModel(
    var nodeId: String = String.empty,
    var path: String = String.empty,
    var message: String = String.empty,
    var onSuccessListener: ((Int) -> Unit)? = null,
    var onFailureListener: ((Exception) -> Unit)? = null,
)
