/*
 * Declares the Kotlin DslMarker annotation used on the message sender builder.
 */
package com.zentevik.services.dsl.messagesender

@DslMarker
annotation class MessageSenderDsl
