package com.zentevik.services.dsl.notification.model

import android.app.NotificationManager
import android.graphics.Color

/**
 * Mutable holder filled by a DSL block; default importance and the red light with vibration are the
 * defaults when a block sets nothing.
 */
data class NotificationChannelDslModel(
    var id: String = "",
    var name: String = "",
    var importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    var description: String = "",
    var enableLights: Boolean = true,
    var lightColor: Int = Color.RED,
    var enableVibration: Boolean = true,
    var vibrationPattern: List<Int> = DEFAULT_VIBRATION_PATTERN,
)
