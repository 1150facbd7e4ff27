/*
 * When invoked, switches on the main view model's loading state and returns Unit.
 */
package com.zentevik.ui.activity

import kotlin.jvm.internal.Lambda

internal class ShowLoadingAction(private val activity: MenuActivity) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        activity.mainViewModel().setLoading(true)
        return Unit
    }
}
