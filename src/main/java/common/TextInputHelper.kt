package common

import android.util.Log
import android.util.Patterns
import android.widget.EditText
import com.zentevik.utils.ImmersionLog

/**
 * The app's log lines: i() is a debug line (ImmersionLog, off unless enabled), log() a line that
 * is always written, such as a received push message. Also reads what the user typed into a field.
 */
object TextInputHelper {
    const val TAG = "ZenteVik"

    fun i(message: String) {
        // ImmersionLog may drop this line; use log() for lines that must appear.
        ImmersionLog.i(TAG, message)
    }

    fun log(message: String) {
        // Goes straight to Logcat under TAG.
        Log.i(TAG, message)
    }

    /** The field's text without surrounding spaces. */
    fun getText(field: EditText): String = field.text.toString().trim()

    /**
     * The whole string must match, so a leading or trailing space fails; pass getText()'s trimmed
     * value.
     */
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
