/*
 * Handles a Boolean emission: when the activity is ready with a current item, it sets the state
 * holder's flag and, if the banner is showing, posts DelayedBannerRunnable to the main looper
 * after 3000 ms with that Boolean.
 */
package com.zentevik.ui.activity

import android.os.Handler
import android.os.Looper
import binding.BannerBinding
import binding.BannerHolder
import kotlin.jvm.internal.Lambda
import tasks.DelayedBannerRunnable

internal class BannerVisibilityHandler(
    private val holder: BannerHolder,
    private val activity: MenuActivity,
) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val isEnabled = value as Boolean
        if (activity.isReady && activity.currentItem != null) {
            activity.stateHolder?.flag?.value = true
            val binding = holder.banner as BannerBinding
            // 0 is View.VISIBLE, so a hidden or gone banner schedules nothing.
            if (binding.root.visibility == 0) {
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedBannerRunnable(holder, activity, isEnabled),
                    3000L,
                )
            }
        }
        return Unit
    }
}
