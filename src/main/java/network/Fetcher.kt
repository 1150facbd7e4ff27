package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import binding.NetworkCheckErrorHandler
import com.zentevik.ZenteVik
import io.reactivex.Single
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Checks that the internet is reachable: with a network that offers internet, opens a TCP
 * connection to the host on port 80 within a short timeout. The setting zentevik.network.check
 * ("host:port", a system property) points the check at another address. Emits true when the connection is made,
 * false otherwise (the reason goes to the error handler). No such network, or an unknown host,
 * fails at once; the timeout bounds the rest.
 */
class Fetcher {
    fun fetch(host: String, errorHandler: NetworkCheckErrorHandler): Single<Boolean> = Single.fromCallable {
        val address = System.getProperty("zentevik.network.check")
        val checkHost = address?.substringBeforeLast(':') ?: host
        // Without the property the check goes to host on port 80.
        val port = address?.substringAfterLast(':')?.toInt() ?: PORT
        try {
            val connectivity = ZenteVik.appContext.getSystemService(ConnectivityManager::class.java)
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            // No active network, or one without internet, fails before any connection is tried.
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
                throw IOException("No network with internet")
            }
            // use closes the socket whether or not it connects; making the connection is the whole
            // check.
            Socket().use { it.connect(InetSocketAddress(checkHost, port), TIMEOUT_MS) }
            true
        } catch (e: IOException) {
            // Timeouts and unknown hosts are IOExceptions too, so they end here as false rather
            // than as an error.
            errorHandler.handleError(e, "Could not establish connection with host $checkHost")
            false
        }
    }

    companion object {
        const val PORT = 80
        const val TIMEOUT_MS = 2000
    }
}
