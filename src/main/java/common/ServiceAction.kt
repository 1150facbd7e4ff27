package common

/**
 * What a screen asks of BleForegroundService; sent as the intent action by its name.
 */
enum class ServiceAction {
    /**
     * Renaming a constant changes the action string the service receives.
     */
    START,
    STOP,
}
