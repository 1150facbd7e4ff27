package status

/**
 * The Bluetooth state a screen shows: on, off, or turning between the two.
 */
enum class BluetoothState {
    ON,
    OFF,
    /**
     * Covers turning on and turning off alike; the direction is not kept.
     */
    TURNING,
}
