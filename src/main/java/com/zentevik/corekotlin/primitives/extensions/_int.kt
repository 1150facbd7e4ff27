/*
 * Adds an Int zero constant and a null-to-zero fallback.
 */
package com.zentevik.corekotlin.primitives.extensions

val Int.Companion.zero get() = 0

fun Int?.orZero(): Int = this ?: Int.zero
