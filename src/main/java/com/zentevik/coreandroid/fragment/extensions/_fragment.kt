/*
 * Reads the app's debuggable flag from a fragment and runs a block only when it is set.
 */
package com.zentevik.coreandroid.fragment.extensions

import android.content.pm.ApplicationInfo
import androidx.fragment.app.Fragment

val Fragment.debug: Boolean
    get() {
        // Throws via requireContext when the fragment is not attached.
        return requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

inline fun Fragment.runIfDebug(block: () -> Unit) {
    if (debug)
        block()
}
