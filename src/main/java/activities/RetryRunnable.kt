package activities

import android.os.Handler
import android.os.Looper
import com.zentevik.ui.activity.PairGoogleWatch
import common.AppSession
import wear.CapabilityTask
import wear.WatchManager

/**
 * Tries a pairing step again:
 * - 0: no watch with the ZenteVik app was found when pairing started; the watch app is looked up
 *   again, a second apart, up to three times, and pairing starts once it is found. Otherwise the
 *   app is missing on the watch (error 2).
 * - 1: the readiness dialog was continued; location and Bluetooth are checked again.
 */
class RetryRunnable(private val watch: PairGoogleWatch, private val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                val manager = watch.watchManager
                when {
                    watch.isDestroyed -> return
                    // Found, possibly by an earlier lookup: pairing starts and the retries stop.
                    watch.isDeviceFound -> watch.startPairing(watch.pairingStep)
                    // The count is shared with PairingCheckTimer and not reset here.
                    manager != null && manager.attemptCount < MAX_ATTEMPTS -> {
                        manager.attemptCount++
                        WatchManager.execute(CapabilityTask(manager))
                        // Runs again a second later to see whether the lookup found the watch.
                        Handler(Looper.getMainLooper()).postDelayed(this, 1000)
                    }
                    else -> {
                        // The lookups are used up with no watch found, so the app is taken as
                        // missing on the watch.
                        AppSession.hideLoader()
                        watch.showConnectionError(2)
                    }
                }
            }
            1 -> watch.requestLocationPermission()
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 3
    }
}
