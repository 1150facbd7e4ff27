/*
 * On a Boolean emission, it ignores the value after casting it. It then posts
 * DelayedActionRunnable, built with 5, the activity and the banner holder, to the main looper 600
 * ms later.
 */
package com.zentevik.ui.activity

import actions.DelayedActionRunnable
import android.os.Handler
import android.os.Looper
import binding.BannerHolder
import kotlin.jvm.internal.Lambda

internal class HideBannerCallback(
    private val holder: BannerHolder,
    private val activity: MenuActivity,
) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        value as Boolean
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedActionRunnable(5, activity, holder),
            600L,
        )
        return Unit
    }
}
