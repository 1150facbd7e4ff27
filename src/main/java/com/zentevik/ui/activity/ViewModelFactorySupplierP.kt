/*
 * Returns the activity's default ViewModelProvider factory, read from the activity on each
 * invocation.
 */
package com.zentevik.ui.activity

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

internal class ViewModelFactorySupplierP(private val activity: ComponentActivity) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}
