/*
 * Mutable holder that the dialog setup block fills; both ids default to 0.
 */
package com.zentevik.activity.dsl.dialog.failure.model

data class CommonDialogDslModel(
    var layout: Int = 0,
    var buttonId: Int = 0,
    var action: (() -> Unit)? = null
)
