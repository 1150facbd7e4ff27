package a0

import android.content.SharedPreferences

/**
 * Writes a preference in one step.
 */
object PrefsUtil {
    fun putString(prefs: SharedPreferences, key: String, value: String?) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply()
    }
}
