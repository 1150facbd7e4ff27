package common

/**
 * Whether BleForegroundService is running, as the service last stored it.
 */
enum class ServiceState {
    STARTED,
    STOPPED,
}
