package network

import binding.ViewBinder
import io.reactivex.Single
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Checks that the internet is reachable: opens a TCP connection to the host on port 80 within a
 * short timeout. Emits true when the connection is made, false otherwise (the reason goes to the
 * error handler). An unknown host or a missing network fails at once; the timeout bounds the rest.
 */
class Fetcher {
    fun fetch(host: String, errorHandler: ViewBinder): Single<Boolean> = Single.fromCallable {
        try {
            Socket().use { it.connect(InetSocketAddress(host, PORT), TIMEOUT_MS) }
            true
        } catch (e: IOException) {
            errorHandler.handleError(e, "Could not establish connection with host $host")
            false
        }
    }

    companion object {
        const val PORT = 80
        const val TIMEOUT_MS = 2000
    }
}
