/*
 * Context extensions for drawables, unwrapping a Context to its Activity, service checks,
 * foreground state, debug gating and layout inflation. activity() and componentActivity() recurse
 * down ContextWrapper baseContext chains. inForeground depends on componentActivity().
 */
package com.zentevik.coreandroid.context.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

fun Context.drawableCompat(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(this, res)

/**
 * Returns null for a null receiver, or when a non-wrapper context is reached without finding an
 * Activity.
 */
fun Context?.activity(): Activity? {
    return when (this) {
        null -> null
        is ContextWrapper -> if (this is Activity) this else this.baseContext.activity()
        else -> null
    }
}

fun Context?.componentActivity(): ComponentActivity? {
    return when {
        this == null -> null
        // Same walk as activity(), but a plain Activity does not stop it; its base context is
        // unwrapped further.
        this is ContextWrapper -> if (this is ComponentActivity) this else this.baseContext.componentActivity()
        else -> null
    }
}

inline val Context.manager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

inline val Context.services
    @Suppress("DEPRECATION")
    get() = manager.getRunningServices(Integer.MAX_VALUE)


fun Context.isServiceRunning(clazz: Class<*>?, onError: ((e: Exception) -> Unit)? = null): Boolean {
    return try {
        // Exceptions go to onError, and the result is false.
        services.any { it.service.className == clazz?.name ?: "" }
    } catch (e: Exception) {
        onError?.invoke(e)
        false
    }
}

/**
 * False when the wrapper chain holds no ComponentActivity or its state is below RESUMED.
 */
val Context.inForeground
    get() = componentActivity()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false

inline val Context.debug
    get() = 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE

fun Context.runIfDebug(block: () -> Unit) {
    if (debug) block()
}

inline val Context.inflater
    get() = LayoutInflater.from(this)
