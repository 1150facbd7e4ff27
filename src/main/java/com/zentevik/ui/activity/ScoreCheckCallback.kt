/*
 * Handles the immersion-index response. A non-null result while the activity's mode is "2" clears
 * the score-checking field and sets the checking state to false; otherwise nothing changes.
 */
package com.zentevik.ui.activity

import com.zentevik.connection.network.repository.ImmersionIndex
import kotlin.jvm.internal.Lambda

internal class ScoreCheckCallback(private val activity: MenuActivity) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(result: Any?): Any {
        val immersionIndex = result as ImmersionIndex?
        if (immersionIndex != null && activity.currentMode() == "2") {
            activity.isCheckingScore = false
            activity.updateCheckingState(false)
        }
        return Unit
    }
}
