package binding

import android.util.Log

/**
 * Error handler of the network check (network.Fetcher): logs why the host could not be reached.
 */
class NetworkCheckErrorHandler {
    fun handleError(exception: Exception, message: String) {
        // Logged as a warning, with the caller's message first.
        Log.w(TAG, "$message: $exception")
    }

    companion object {
        const val TAG = "NetworkCheck"
    }
}
