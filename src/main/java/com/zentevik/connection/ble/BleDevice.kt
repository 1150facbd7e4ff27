/*
 * Pairs a Bluetooth device with its GATT services, connection status, selection flag and optional
 * UUID.
 */
package com.zentevik.connection.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.os.ParcelUuid
import androidx.annotation.Keep

@Keep
data class BleDevice(
    var device: BluetoothDevice,
    val services: List<BluetoothGattService> = emptyList(),
    var connectionStatus: ConnectionStatus = ConnectionStatus.Unknown,
    var isSelected: Boolean = false,
    var uuid: ParcelUuid? = null,

    )
