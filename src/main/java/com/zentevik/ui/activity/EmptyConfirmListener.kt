/*
 * Confirm listener whose confirmation callback takes no action at all.
 */
package com.zentevik.ui.activity

import dialog.ConfirmDialog

internal class EmptyConfirmListener : ConfirmDialog.ConfirmListener {
    override fun onConfirm() {
    }
}
