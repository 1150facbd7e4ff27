/*
 * Its invoke ignores the answer; the activity passes it to the permission dialog after a location
 * denial when no rationale can be shown.
 */
package com.zentevik.ui.activity

object LocationSettingsDismissCallback : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
    }
}
