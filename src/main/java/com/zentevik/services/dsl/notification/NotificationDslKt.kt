/*
 * Registers a notification channel from a NotificationDslModel filled by the setup lambda, then
 * builds, posts and returns a notification on that channel. Tapping the notification or its first
 * action opens WearActivity, and its Stop action sends the cancel-workout extra to the calling
 * service's own class. When the ongoing property is set, a Wear OngoingActivity with a status
 * template is attached to the builder, and the built notification also gets the ongoing flag.
 */
@file:JvmName("NotificationDslKt")

package com.zentevik.services.dsl.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.wear.ongoing.OngoingActivity
import androidx.wear.ongoing.Status
import com.zentevik.R
import com.zentevik.activity.WearActivity
import com.zentevik.services.dsl.notification.model.DEFAULT_VIBRATION_PATTERN
import com.zentevik.services.dsl.notification.model.NotificationDslModel
import com.zentevik.services.heartratelistener.HeartRateListenerService

@NotificationDsl
fun notification(
    context: Context,
    service: Service,
    notificationManager: NotificationManager,
    setup: (NotificationDslModel.() -> Unit)
): Notification {
    val notificationSettings = NotificationDslModel().apply { setup() }
    val channel = NotificationChannel(
        notificationSettings.channel.id,
        notificationSettings.channel.name,
        notificationSettings.channel.importance
    ).apply {
        description = notificationSettings.channel.description
        enableLights(notificationSettings.channel.enableLights)
        lightColor = notificationSettings.channel.lightColor
        enableVibration(notificationSettings.channel.enableVibration)
        vibrationPattern = notificationSettings.channel.vibrationPattern.toLongArray()
    }

    // The channel must exist before a notification is posted to it. Repeating the call with an
    // existing id leaves most of that channel's earlier settings in place.
    notificationManager.createNotificationChannel(channel)

    val launchActivityIntent by lazy { Intent(service, WearActivity::class.java) }

    val activityPendingIntent by lazy {
        PendingIntent.getActivity(
            service,
            0,
            launchActivityIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    val cancelIntent by lazy {
        // service::class.java is the runtime class of the passed service, so Stop restarts that
        // same service with the cancel extra set to true, whichever service it is.
        Intent(service, service::class.java).apply {
            putExtra(HeartRateListenerService.EXTRA_CANCEL_WORKOUT_FROM_NOTIFICATION, true)
        }
    }

    // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent already held under
    // request code 0, so the cancel extra is the current one.
    val cancelPendingIntent = PendingIntent.getService(
            service,
            0,
            cancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    val builder = NotificationCompat.Builder(context, notificationSettings.channel.id)
        .setContentTitle(notificationSettings.content.title)
        .setContentText(notificationSettings.content.text)
        .setSmallIcon(notificationSettings.content.smallIcon)
        .setVisibility(notificationSettings.content.visibility)
        .setDefaults(Notification.DEFAULT_ALL)
        .setContentIntent(activityPendingIntent)
        .setChannelId(notificationSettings.channel.id)
        .setOngoing(notificationSettings.properties.ongoing)
        .setCategory(notificationSettings.properties.category)
        .addAction(notificationSettings.content.smallIcon, notificationSettings.content.title, activityPendingIntent)
        .addAction(R.drawable.ic_full_cancel, "Stop", cancelPendingIntent)

    if (notificationSettings.properties.ongoing) {
        val ongoingActivityStatus = Status.Builder().addTemplate(notificationSettings.properties.ongoingData.status.text).build()

        val ongoingActivity = OngoingActivity.Builder(context, notificationSettings.id, builder)
            .setTouchIntent(activityPendingIntent)
            .setStatus(ongoingActivityStatus)
            .build()
        // apply also updates the builder passed to OngoingActivity.Builder, so it has to run
        // before builder.build() below for the notification to carry the ongoing activity.
        ongoingActivity.apply(context)
    }

    val notification = builder.build()
    // Ongoing notifications get the ongoing flag added to the flags built above.
    if (notificationSettings.properties.ongoing)
        notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT

    // Posting under the model id replaces any earlier notification with the same id; the
    // OngoingActivity uses the same id.
    notificationManager.notify(notificationSettings.id, notification)

    return notification
}

// Falls back to a default vibration pattern when none is configured.
private fun List<Int>.toLongArray(): LongArray {
    // The default pattern is used in place of an empty list, because an empty pattern gives no
    // vibration.
    if (isEmpty()) {
        return DEFAULT_VIBRATION_PATTERN.toLongArray()
    }
    // Widens each entry, so [0, 500] becomes [0L, 500L], which read as off and on durations in
    // milliseconds.
    return map { it.toLong() }.toLongArray()
}
