/*
 * Checks that a pushed message body reaches the event bus as exactly one AppEvent with id 11, and
 * is logged under the TextInputHelper tag as the formatted log string.
 */
package com.zentevik.utils

import com.zentevik.PhoneHarness
import com.zentevik.R
import common.AppEvent
import common.EventBus
import common.TextInputHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FCMMessageReceiverTest {
    @Test
    fun pushBodyReachesTheEventBusAndTheLog() {
        val phone = PhoneHarness()
        // Subscribing before the push lets the observer catch the event, and assertValuesOnly also
        // fails if the stream has already terminated.
        val events = EventBus.listen().test()

        phone.push("Your session starts in 5 minutes")

        events.assertValuesOnly(AppEvent(11, "Your session starts in 5 minutes"))
        val line = phone.app.getString(R.string.cloud_watch_notification_log, "Your session starts in 5 minutes")
        assertTrue(ShadowLog.getLogsForTag(TextInputHelper.TAG).any { it.msg == line })
    }
}
