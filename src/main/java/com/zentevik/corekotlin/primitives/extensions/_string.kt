/*
 * Empty-string constant, null fallback to it, and a dash placeholder.
 */
package com.zentevik.corekotlin.primitives.extensions

val String.Companion.empty: String get() = ""

fun String?.orEmpty(): String = this ?: String.empty

val String.Companion.noValue: String get() = "-"
