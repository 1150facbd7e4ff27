/*
 * Root notification model: each infix builder replaces one nested section with a fresh model
 * configured by the given block, so sections never configured keep their defaults.
 */
package com.zentevik.services.dsl.notification.model

import android.content.Context
import com.zentevik.services.dsl.notification.NotificationDsl

/**
 * Default vibration list for channel models whose block sets none.
 */
val DEFAULT_VIBRATION_PATTERN = listOf(
    100, 200, 300, 400, 500,
    400, 300, 200, 400,
)

val NOTIFICATION_ID = 12345678

data class NotificationDslModel(
    var id: Int = NOTIFICATION_ID,
    var service: String = Context.NOTIFICATION_SERVICE,
    var content: NotificationContentDslModel = NotificationContentDslModel(),
    var channel: NotificationChannelDslModel = NotificationChannelDslModel(),
    var properties: NotificationPropertiesDslModel = NotificationPropertiesDslModel(),
) {
    @NotificationDsl
    infix fun content(setup: NotificationContentDslModel.() -> Unit) {
        // A new instance is built on each call, so a second content block discards fields set by
        // the first rather than merging with them.
        content = NotificationContentDslModel().apply(setup)
    }

    @NotificationDsl
    infix fun channel(setup: NotificationChannelDslModel.() -> Unit) {
        channel = NotificationChannelDslModel().apply(setup)
    }

    @NotificationDsl
    infix fun properties(setup: NotificationPropertiesDslModel.() -> Unit) {
        properties = NotificationPropertiesDslModel().apply(setup)
    }
}
