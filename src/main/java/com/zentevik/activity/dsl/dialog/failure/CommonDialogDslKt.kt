/*
 * Builds and returns a Dialog from a setup block. The block fills a fresh CommonDialogDslModel.
 * The model's layout becomes the dialog content, and its buttonId view gets a click listener.
 */
@file:JvmName("CommonDialogDslKt")

package com.zentevik.activity.dsl.dialog.failure

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.zentevik.activity.dsl.dialog.failure.model.CommonDialogDslModel

@CommonDialogDsl
fun Activity.commonDialog(context: Context, setup: CommonDialogDslModel.() -> Unit): Dialog {
    val model = CommonDialogDslModel()
        .apply(setup)
    return Dialog(context)
        .apply {
            // The inflater belongs to the receiving Activity, while the Dialog itself is built on
            // the passed context.
            setContentView(layoutInflater.inflate(model.layout, null))
            findViewById<ImageView>(model.buttonId)
                .setOnClickListener {
                    // The action runs before dismissal; a null action just closes the dialog.
                    model.action?.invoke()
                    dismiss()
                }
        }
}
