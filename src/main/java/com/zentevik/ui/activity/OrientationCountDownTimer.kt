/*
 * Counts down 12 seconds with one-second ticks, recording on each tick whether the activity is in
 * landscape. Landscape cancels the timer, so onFinish runs only if every tick saw another
 * orientation. In that case onFinish marks the session countdown expired when not landscape, then
 * posts DeferredTaskRunnable with 6, after 1 ms in landscape or 25000 ms otherwise.
 */
package com.zentevik.ui.activity

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import binding.BannerHolder
import runners.DeferredTaskRunnable
import session.AppSession

internal class OrientationCountDownTimer(
    private val holder: BannerHolder,
    private val activity: MenuActivity,
) : CountDownTimer(12000L, 1000L) {
    override fun onFinish() {
        if (!activity.isLandscape) {
            AppSession.countdownExpired.value = true
        }
        Handler(Looper.getMainLooper()).postDelayed(
            DeferredTaskRunnable(6, holder, activity),
            if (activity.isLandscape) 1L else 25000L,
        )
    }

    override fun onTick(millisUntilFinished: Long) {
        Log.e("<><><>", "mi$millisUntilFinished")
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Calling cancel() stops further ticks and skips
        // onFinish.
        if (activity.resources.configuration.orientation == 2) {
            activity.isLandscape = true
            cancel()
        } else {
            activity.isLandscape = false
        }
    }

    companion object {
        const val INITIAL_COUNT = 0
    }
}
