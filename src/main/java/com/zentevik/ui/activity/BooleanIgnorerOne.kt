/*
 * Casts the argument to Boolean, failing on null or other types, then returns Unit.
 */
package com.zentevik.ui.activity

import kotlin.jvm.internal.Lambda

internal object BooleanIgnorerOne : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        value as Boolean
        return Unit
    }
}
