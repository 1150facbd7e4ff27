package utils

/**
 * Where an expired access token is reported: the screen that can sign the user in again hooks a
 * listener, and Resource calls hookTokenExpired when a reply says the token has expired.
 */
object TokenExpiredEvents {

    var listener: ((ErrorCodeEvent) -> Unit)? = null

    fun hookTokenExpired(event: ErrorCodeEvent) {
        // With no listener hooked, the event is dropped, not queued.
        listener?.invoke(event)
    }
}
