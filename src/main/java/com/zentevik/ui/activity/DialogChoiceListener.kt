/*
 * On dismissal, it clears the shared Boolean flag and calls proceedAfterDialog only when the
 * stored choice is 2. In every case it then dismisses the dialog.
 */
package com.zentevik.ui.activity

import dialog.ProgressDialog
import kotlin.jvm.internal.Ref

internal class DialogChoiceListener(
    private val flag: Ref.BooleanRef,
    private val which: Int,
    private val activity: MenuActivity,
) : ProgressDialog.DismissListener {
    override fun onDismiss(dialog: ProgressDialog) {
        flag.element = false
        if (which == 2) {
            activity.proceedAfterDialog()
        }
        dialog.dismiss()
    }
}
