/*
 * Handles incoming push broadcasts. When the delivery-tracking feature flag is on, it takes the
 * body string extra, writes it into a formatted log line through TextInputHelper, and posts it on
 * the EventBus as an AppEvent.
 */
package com.zentevik.utils

import android.content.Context
import android.content.Intent
import com.zentevik.ZenteVik
import com.zentevik.R
import com.pusher.pushnotifications.featureflags.FeatureFlag
import com.pusher.pushnotifications.featureflags.FeatureFlagManager
import com.pusher.pushnotifications.logging.Logger
import common.AppEvent
import common.EventBus
import common.TextInputHelper
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson
import receiver.BaseReceiver

class FCMMessageReceiver : BaseReceiver() {

    init {
        Gson()
        Logger.get(FCMMessageReceiver::class)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With delivery tracking disabled, the broadcast is ignored before any extras are read.
        if (!FeatureFlagManager.isEnabled(FeatureFlag.DELIVERY_TRACKING)) return

        val extras = intent?.extras!!
        for (key in extras.keySet()) {
            val value = extras.get(key)
            "$key $value"
        }

        // Nothing is logged or posted when the intent has no body extra.
        intent.getStringExtra("body")?.let {
            try {
                // The body fills the resource string's format argument; a null resources object
                // skips the log line but still posts the event.
                ZenteVik.AppContextHolder.getAppContext().let { context ->
                    context.resources?.getString(
                        R.string.cloud_watch_notification_log,
                        it
                    )?.let { logMessage ->
                        TextInputHelper.log(logMessage)
                    }
                }

                // Subscribers receive the body string exactly as it arrived, unparsed.
                EventBus.post(
                    AppEvent(11, it)
                )
            } catch (e: JsonSyntaxException) {
            }
        }
    }
}
