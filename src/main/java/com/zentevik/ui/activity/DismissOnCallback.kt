/*
 * Dismiss listener that only closes the dialog it is given.
 */
package com.zentevik.ui.activity

import dialog.ProgressDialog

internal class DismissOnCallback : ProgressDialog.DismissListener {
    override fun onDismiss(dialog: ProgressDialog) {
        dialog.dismiss()
    }
}
