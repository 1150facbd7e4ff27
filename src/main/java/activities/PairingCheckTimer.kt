package activities

import android.os.CountDownTimer
import com.zentevik.ui.activity.PairGoogleWatch
import kotlin.jvm.internal.Ref
import status.WatchMessageThread

/**
 * Counts down the seconds in [seconds] while the watch is asked; when they run out with no answer
 * yet, the watch is asked again (up to three times in all) and the count starts over.
 */
class PairingCheckTimer(private val seconds: Ref.LongRef, private val watch: PairGoogleWatch) :
    CountDownTimer(seconds.element * 1000, 1000) {
    /**
     * The first count, put back before each restart.
     */
    private val start = seconds.element

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 4001 ms left shows 5 seconds and only the finish shows 0.
        seconds.element = (millisUntilFinished + 999) / 1000
    }

    override fun onFinish() {
        seconds.element = 0
        val manager = watch.watchManager ?: return
        // Answered (paired or failed), or the screen is gone: nothing to ask again.
        if (watch.isPaired || watch.timeoutTimer == null || watch.isDestroyed) return
        // attemptCount is shared with RetryRunnable's lookups, so lookups made there leave fewer
        // asks here.
        if (++manager.attemptCount < RetryRunnable.MAX_ATTEMPTS) {
            WatchMessageThread(watch, 4, "Check").start()
            WatchMessageThread(watch, 11, "isGranted").start()
            // start() runs the timer's original length again, so the counter is reset to match.
            seconds.element = start
            start()
        }
    }
}
