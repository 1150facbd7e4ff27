package com.zentevik.connection.ble

/**
 * Connection state of a BleDevice; a device starts as Unknown.
 */
enum class ConnectionStatus {
    /**
     * The only state this enum has.
     */
    Unknown
}
