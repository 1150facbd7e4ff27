package common

import android.util.Log
import com.zentevik.utils.ImmersionLog

/**
 * The app's log lines: i() is a debug line (ImmersionLog, off unless enabled), log() a line that
 * is always written, such as a received push message.
 */
object TextInputHelper {
    const val TAG = "ZenteVik"

    fun i(message: String) {
        ImmersionLog.i(TAG, message)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }
}
