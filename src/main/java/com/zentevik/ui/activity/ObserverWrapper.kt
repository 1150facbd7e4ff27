/*
 * Adapts a Kotlin function to an androidx Observer and forwards each changed value to it. Equality
 * and hashing follow the wrapped function, so two wrappers of the same function count as one
 * observer.
 */
package com.zentevik.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper(private val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
