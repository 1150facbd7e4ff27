package common

/**
 * An event posted on EventBus: [type] tells listeners what it is (11: a push message), [message]
 * carries its text.
 */
data class AppEvent(val type: Int, val message: String)
