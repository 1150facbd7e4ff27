/*
 * Builds a new DepthListFragment whose arguments bundle holds "depth" set to 0. Each invocation
 * yields a separate instance.
 */
package com.zentevik.ui.activity

import android.os.Bundle
import fragment.DepthListFragment
import kotlin.jvm.internal.Lambda

internal object DepthFragmentFactory : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        DepthListFragment().apply {
            arguments =
                Bundle().apply {
                    putInt("depth", 0)
                }
        }
}
