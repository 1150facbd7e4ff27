/*
 * Returns the activity's default ViewModel creation extras, read from the activity again on each
 * invocation.
 */
package com.zentevik.ui.activity

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

internal class CreationExtrasSupplierI(private val activity: ComponentActivity) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = activity.defaultViewModelCreationExtras
}
