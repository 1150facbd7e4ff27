/*
 * Key-value storage contract with one generic put, typed getters that each take a fallback
 * default, and clear with an optional follow-up callback.
 */
package com.zentevik.coreandroid.preferences

interface ImmersionPreferences {

    fun <T> put(key: String, value: T)

    fun getInt(key: String, defaultValue: Int): Int

    fun getString(key: String, defaultValue: String): String

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getLong(key: String, defaultValue: Long): Long

    fun getFloat(key: String, defaultValue: Float): Float

    fun clear(also: (() -> Unit)? = null)
}
