package errors

/**
 * The throwable's stack trace as text, causes included, for the screens' logs.
 */
fun stackTraceOf(throwable: Throwable): String = throwable.stackTraceToString()
