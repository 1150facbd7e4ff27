/*
 * Defaults give one second of countdown and a two-second tick interval, both in milliseconds.
 */
package com.zentevik.activity.dsl.countdowntimer.model

import android.os.CountDownTimer

data class CountDownTimerDslModel(
    var millisInFuture: Long = 1000,
    var countDownInterval: Long = 2000,
    var onTick: ((millisUntilFinished: Long) -> Unit)? = null,
    var onFinish: ((countDownTimer: CountDownTimer) -> Unit)? = null
)
