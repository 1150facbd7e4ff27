package permission

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import com.zentevik.database.viewmodel.SensorViewModel

/**
 * Explains a permission before or after the system asks for it: a dialog with the given title and
 * message whose OK or Cancel is handed to the callback; onDismiss runs whenever it closes.
 */
class PermissionDialogHelper(
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") application: Application,
    @Suppress("UNUSED_PARAMETER") sensorViewModel: SensorViewModel,
) {
    /**
     * Runs on every close: after OK or Cancel as well as back or a tap outside.
     */
    var onDismiss: () -> Unit = {}

    fun showPermissionDialog(title: String, message: String, onResult: (Boolean) -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onResult(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onResult(false) }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
