package activities

import android.os.CountDownTimer
import com.zentevik.ui.activity.PairGoogleWatch
import kotlin.jvm.internal.Ref

/**
 * The whole pairing attempt's time, counted down in [seconds]: a watch that has not answered when
 * it runs out ends the attempt with the "watch app did not answer" error.
 */
class PairingTimeoutTimer(private val seconds: Ref.LongRef, private val watch: PairGoogleWatch) :
    CountDownTimer(seconds.element * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, as in PairingCheckTimer.
        seconds.element = (millisUntilFinished + 999) / 1000
    }

    override fun onFinish() {
        seconds.element = 0
        // Only the current attempt's timer reports; one that was replaced, or cleared by an
        // answer, stays silent.
        if (watch.timeoutTimer !== this || watch.isPaired || watch.isDestroyed) return
        watch.showConnectionError(1)
    }
}
