/*
 * Wraps one mutable name string in a data class, with generated equality and copy.
 */
package com.zentevik.model

data class BleDeviceModel(
        var ble_name: String,
        )
