/*
 * DSL marker annotation applied to the countdown timer builder function.
 */
package com.zentevik.activity.dsl.countdowntimer

@DslMarker
annotation class CountDownTimerDsl
