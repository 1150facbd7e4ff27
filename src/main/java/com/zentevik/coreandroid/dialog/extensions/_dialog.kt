/*
 * Shows the dialog only when it is not already showing.
 */
package com.zentevik.coreandroid.dialog.extensions

import android.app.Dialog

fun Dialog.safeShow() {
    if (!this.isShowing)
        this.show()
}
