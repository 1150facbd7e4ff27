/*
 * Declares the Kotlin DslMarker annotation used on the notification builder.
 */
package com.zentevik.services.dsl.notification

@DslMarker
annotation class NotificationDsl
