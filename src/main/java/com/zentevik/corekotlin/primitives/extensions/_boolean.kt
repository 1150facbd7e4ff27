/*
 * Turns a nullable Boolean into false when it is null.
 */
package com.zentevik.corekotlin.primitives.extensions

fun Boolean?.orFalse(): Boolean = this ?: false
