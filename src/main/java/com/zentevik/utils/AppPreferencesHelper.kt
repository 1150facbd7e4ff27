package com.zentevik.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Preference helper initialized with [SharedPreferences]
 * SharedPreferences are used to save app specific data on device
 * called key-value pairs
 **/
class AppPreferencesHelper(context: Context) {

    private val mPrefs = context.getSharedPreferences(
        AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE
    )

    var devEnvironment: Boolean?
        // Never returns null despite the nullable type; an unset flag reads as true, so a fresh
        // install counts as the dev environment.
        get() = mPrefs.getBoolean(PREF_KEY_ENVIRONMENT, true)
        set(isDevEnvironment) {
            // A null argument leaves the stored value unchanged rather than clearing it.
            if (isDevEnvironment != null) {
                mPrefs.edit()
                    .putBoolean(PREF_KEY_ENVIRONMENT, isDevEnvironment)
                    .apply()
            }
        }

    var hasCalledStop: Boolean
        get() = mPrefs.getBoolean(PREF_HAS_CALLED_STOP, false)
        set(stopped) = mPrefs.edit()
            .putBoolean(PREF_HAS_CALLED_STOP, stopped)
            .apply()

    /**
     * Reads -1 when no screen state has been saved yet, so callers can tell "unset" apart from
     * any stored state.
     */
    var screenState: Int
        get() = mPrefs.getInt(WEAR_SCREEN_STATE, -1)
        set(state) {
            mPrefs.edit()
                .putInt(WEAR_SCREEN_STATE, state)
                .apply()
        }

    /**
     * Removes every key in this preference file, including the environment flag, which then falls
     * back to true.
     */
    fun clear() = mPrefs.edit().clear().apply()

    companion object {
        private const val PREF_KEY_ENVIRONMENT = "PREF_KEY_ENVIRONMENT"
        private const val PREF_HAS_CALLED_STOP = "PREF_HAS_CALLED_STOP"
        private const val WEAR_SCREEN_STATE = "WEAR_SCREEN_STATE"
    }

}
