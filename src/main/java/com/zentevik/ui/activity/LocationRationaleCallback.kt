/*
 * Its invoke ignores the answer; the activity passes it to the permission dialog after a Bluetooth
 * denial when a rationale can be shown.
 */
package com.zentevik.ui.activity

object LocationRationaleCallback : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
    }
}
