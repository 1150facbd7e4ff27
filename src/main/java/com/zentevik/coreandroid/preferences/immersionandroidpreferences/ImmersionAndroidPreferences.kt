/*
 * Stores typed values in a private SharedPreferences file named by PREFERENCE, which is opened
 * lazily on first use. Each put writes through one lazily created, shared editor and then calls
 * apply, which saves asynchronously; clear uses its own fresh editor. The getters delegate to
 * SharedPreferences, which returns the given default for a missing key.
 */
package com.zentevik.coreandroid.preferences.immersionandroidpreferences

import android.content.Context
import android.content.SharedPreferences
import com.zentevik.coreandroid.preferences.ImmersionPreferences
import javax.inject.Inject

class ImmersionAndroidPreferences @Inject constructor(
    private val context: Context
) : ImmersionPreferences {

    companion object {
        private const val PREFERENCE = "immersion_preference"
    }

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
    }

    /**
     * Created once and reused by every put call.
     */
    private val editor: SharedPreferences.Editor by lazy {
        prefs.edit()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun getString(key: String, default: String): String {
        // A null from SharedPreferences becomes an empty string, not the supplied default.
        return prefs.getString(key, default).orEmpty()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    override fun <T> put(key: String, value: T) {
        // Values of unsupported types are ignored
        when (value) {
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> Unit
        }
        // apply is called even when the value's type was ignored.
        editor.apply()
    }

    override fun clear(also: (() -> Unit)?) {
        prefs.edit().clear().apply()
        // The callback runs as soon as apply is queued, so the data may not be on disk yet.
        also?.invoke()
    }
}
