package utils

/**
 * An error code the backend answered with (401 when the access token has expired).
 */
data class ErrorCodeEvent(val code: Int)
