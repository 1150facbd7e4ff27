/*
 * Creates a new ViewStateHolder with its no-argument constructor on every invocation.
 */
package com.zentevik.ui.activity

import fragment.ViewStateHolder
import kotlin.jvm.internal.Lambda

internal object ObjectStoreFactory : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = ViewStateHolder()
}
