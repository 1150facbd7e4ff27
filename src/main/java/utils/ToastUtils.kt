package utils

import android.content.Context
import android.widget.Toast

/**
 * Shows a server message to the user.
 */
object ToastUtils {

    fun showToast(context: Context, message: String?) {
        // Must run on a thread with a Looper, normally the main thread, as Toast requires one.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
