/*
 * Its invoke ignores the answer; the activity passes it to the permission dialog after a location
 * denial when a rationale can be shown.
 */
package com.zentevik.ui.activity

object LocationRationaleDismissCallback : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
    }
}
