/*
 * Requests the immersion index for a device over a 30-second window ending now. It passes
 * ScoreCheckCallback, so the result can clear the activity's score-checking state.
 */
package com.zentevik.ui.activity

import api.ImmersionRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

internal class CheckScoreCoroutine(
    private val activity: MenuActivity,
    private val deviceId: String,
) {
    suspend fun run() {
        val nowMillis = System.currentTimeMillis()
        // The log message is built but not emitted.
        StringBuilder().apply {
            append("Called : ")
            append(
                SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(Date(nowMillis)),
            )
        }.toString()
        // Queries the last 30 seconds.
        val startEpoch = (TimeUnit.MILLISECONDS.toSeconds(nowMillis) - 30L).toString()
        val endEpoch = TimeUnit.MILLISECONDS.toSeconds(nowMillis).toString()
        ImmersionRepository.fetchImmersionIndex(activity, deviceId, startEpoch, endEpoch, ScoreCheckCallback(activity))
    }
}
