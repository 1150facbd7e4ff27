/*
 * Checks a runtime permission and runs the callback when it is already granted; otherwise it asks
 * the hosting activity to request it.
 */
package com.zentevik.coreandroid.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.zentevik.coreandroid.context.extensions.activity

private const val PERMISSION_REQUEST_READ_BODY_SENSORS: Int = 1

fun Context.askPermissionsFor(permission: String, onGranted: (() -> Unit)? = null) {
    if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        // If no activity is found, nothing is requested and the callback never runs.
        this.activity()?.requestPermission(permission)
    } else {
        onGranted?.invoke()
    }
}

fun Activity.requestPermission(permission: String) {
    // Every permission is requested with the same request code, 1.
    ActivityCompat.requestPermissions(this, arrayOf(permission), PERMISSION_REQUEST_READ_BODY_SENSORS)
}
