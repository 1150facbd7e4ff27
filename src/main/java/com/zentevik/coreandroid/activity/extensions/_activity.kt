/*
 * Activity extensions that query the activity manager for running services, report whether a
 * ComponentActivity is resumed, and read the app's debuggable flag. isServiceRunning builds on
 * services, which builds on manager, and runIfDebug builds on debug.
 */
package com.zentevik.coreandroid.activity.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

val Activity.manager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

@Suppress("DEPRECATION")
val Activity.services
    get() = manager.getRunningServices(Integer.MAX_VALUE)


fun Activity.isServiceRunning(clazz: Class<*>?, onError: ((e: Exception) -> Unit)? = null): Boolean =
    try {
        // A null class is compared as an empty string. Any exception from the lookup goes to
        // onError, and the function returns false.
        services.any { it.service.className == clazz?.name ?: "" }
    } catch (e: Exception) {
        onError?.invoke(e)
        false
    }

val ComponentActivity.inForeground
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

inline val Activity.debug
    get() = 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE

fun Activity.runIfDebug(block: () -> Unit) {
    if (debug) block()
}
