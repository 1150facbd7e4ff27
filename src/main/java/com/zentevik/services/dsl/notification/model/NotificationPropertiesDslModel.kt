/*
 * Holds notification properties, defaulting to non-ongoing with the status category; onGoingData
 * replaces the nested ongoing-activity model with a fresh one configured by its block, discarding
 * earlier settings.
 */
package com.zentevik.services.dsl.notification.model

import android.app.Notification
import com.zentevik.services.dsl.ongoingactivity.OngoingActivityDsl
import com.zentevik.services.dsl.ongoingactivity.model.OngoingActivityDslModel

data class NotificationPropertiesDslModel(
    var ongoing: Boolean = false,
    var category: String = Notification.CATEGORY_STATUS,
    var ongoingData: OngoingActivityDslModel = OngoingActivityDslModel(),
) {
    @OngoingActivityDsl
    infix fun onGoingData(setup: OngoingActivityDslModel.() -> Unit) {
        ongoingData = OngoingActivityDslModel().apply(setup)
    }
}
