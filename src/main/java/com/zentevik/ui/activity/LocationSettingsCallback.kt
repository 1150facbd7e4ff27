/*
 * Its invoke ignores the answer; the activity passes it to the permission dialog after a Bluetooth
 * denial when no rationale can be shown.
 */
package com.zentevik.ui.activity

object LocationSettingsCallback : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
    }
}
