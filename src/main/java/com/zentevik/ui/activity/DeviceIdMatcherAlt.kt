/*
 * Casts the argument to Device and reports whether its identifier matches the stored id, ignoring
 * case.
 */
package com.zentevik.ui.activity

import com.zentevik.database.model.Device
import kotlin.jvm.internal.Lambda

internal class DeviceIdMatcherAlt(private val deviceId: String) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(device: Any?): Any = (device as Device).identifier.equals(deviceId, ignoreCase = true)
}
