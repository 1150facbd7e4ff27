/*
 * Callable that marks Bluetooth as on in the activity's shared location dialog.
 */
package com.zentevik.ui.activity

class EnableBleDialogAction(private val search: PairSensorBleSearch) : () -> Unit {
    override fun invoke() {
        search.bleSearchDialog.setBluetoothStatus(true)
    }
}
