/*
 * Declares a plain marker annotation with no members, used on the dialog builder.
 */
package com.zentevik.activity.dsl.dialog.failure

annotation class CommonDialogDsl
