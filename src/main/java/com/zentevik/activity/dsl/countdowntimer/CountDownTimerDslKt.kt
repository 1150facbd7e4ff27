/*
 * Builds a CountDownTimer from a lambda. The model's duration and interval go to the constructor,
 * and tick and finish calls forward to the model's handlers.
 */
package com.zentevik.activity.dsl.countdowntimer

import android.os.CountDownTimer
import com.zentevik.activity.dsl.countdowntimer.model.CountDownTimerDslModel

@CountDownTimerDsl
fun countDownTimer(setup: CountDownTimerDslModel.() -> Unit): CountDownTimer {
    return CountDownTimerDslModel()
        .apply(setup)
        .run {
            object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    // this@run picks the model's onTick property, not the timer's own method of
                    // the same name.
                    this@run.onTick?.invoke(millisUntilFinished)
                }

                override fun onFinish() {
                    // Unqualified this is the timer itself, passed so the handler can act on it,
                    // for example by calling start again.
                    this@run.onFinish?.invoke(this)
                }
            }
        }
}
