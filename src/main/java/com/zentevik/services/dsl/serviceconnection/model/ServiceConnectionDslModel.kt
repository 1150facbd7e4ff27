/*
 * Both callbacks default to null, so the built connection ignores any event left unset.
 */
package com.zentevik.services.dsl.serviceconnection.model

import android.content.ComponentName
import android.os.IBinder

data class ServiceConnectionDslModel(
    var onServiceConnected: ((ComponentName, IBinder) -> Unit)? = null,
    var onServiceDisconnected: ((ComponentName) -> Unit)? = null,
)
