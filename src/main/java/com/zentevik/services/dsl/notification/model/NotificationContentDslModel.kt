/*
 * Mutable content fields that a DSL block fills in; visibility defaults to public.
 */
package com.zentevik.services.dsl.notification.model

import androidx.core.app.NotificationCompat

data class NotificationContentDslModel(
    var title: String = "",
    var text: String = "",
    var smallIcon: Int = 0,
    var visibility: Int = NotificationCompat.VISIBILITY_PUBLIC,
)
