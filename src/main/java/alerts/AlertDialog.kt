package alerts

import android.app.Activity
import android.app.AlertDialog

/**
 * What an alert shows: a title, a message, an OK button that runs onOk, and a Cancel button when
 * onCancel is set. Either button closes the alert.
 */
class AlertSpec {
    var title: String? = null
    var message: String? = null
    var ok: String? = null
    var onOk: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
}

/**
 * Shows the alert that setup describes, either a lambda (alertDialog { title = ...; message = ... })
 * or an alert class of that type.
 */
fun Activity.alertDialog(setup: AlertSpec.() -> Unit): AlertDialog {
    val spec = AlertSpec().apply(setup)
    val builder = AlertDialog.Builder(this)
        .setTitle(spec.title)
        .setMessage(spec.message)
        .setCancelable(false)
        .setPositiveButton(spec.ok ?: getString(android.R.string.ok)) { _, _ -> spec.onOk?.invoke() }
    // The Cancel button appears only when onCancel is set, even to an empty lambda.
    spec.onCancel?.let { cancel -> builder.setNegativeButton(android.R.string.cancel) { _, _ -> cancel() } }
    return builder.show()
}
