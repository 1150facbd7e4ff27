package status

/**
 * The Bluetooth state a screen shows: on, off, or turning between the two.
 */
enum class ScreenState {
    ON,
    OFF,
    TURNING,
}
