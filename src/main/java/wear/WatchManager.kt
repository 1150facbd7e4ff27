package wear

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.Node
import com.zentevik.BuildConfig
import com.zentevik.R
import com.zentevik.ZenteVik
import com.zentevik.database.model.Sensor
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.services.messagesender.MessageSender
import com.zentevik.ui.activity.PairGoogleWatch
import alerts.alertDialog
import common.AppSession
import status.WatchMessageThread
import java.util.concurrent.Executors

/**
 * The phone's side of the watch connection while PairGoogleWatch is open: it looks up the watch
 * node and the watch app's capability, and hears the watch's messages that
 * ui.wearosUtil.ListenerService relays as local ACTION_SEND broadcasts, one extra a message. The
 * watch's answers to the pairing queries move the pairing on: the app open and the heart-rate
 * permission granted make it paired, a "No" to either ends in its error dialog.
 */
class WatchManager(
    private val activity: Activity,
    internal val application: Application,
    private val sensorViewModel: SensorViewModel
) {
    /** Told of each watch node that has the watch app. */
    var onNodeFound: ((Node) -> Unit)? = null

    /** Queries repeated in the current pairing attempt. */
    var attemptCount = 0

    var receiver: BroadcastReceiver? = null

    /** The watch's answers, cleared when a pairing attempt starts. */
    var appOpen = false
    var permissionGranted = false

    /**
     * Null when the activity is not PairGoogleWatch; the watch's answers are then still recorded,
     * but nothing on screen changes.
     */
    private val screen get() = activity as? PairGoogleWatch

    /** Starts hearing the watch, then looks up its node and the watch app on it. */
    fun connect() {
        // Registered only once, so a repeated connect repeats the lookups without hearing each
        // message twice.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) = onWatchMessage(intent)
            }
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver!!, IntentFilter(Intent.ACTION_SEND))
        }
        execute(ConnectedNodesTask(this))
        execute(CapabilityTask(this))
    }

    private fun key(id: Int) = application.getString(id)

    /**
     * Compared without case against R.string.text_yes, so any capitalisation of it counts; all
     * other text counts as no.
     */
    private fun yes(text: String) = text.equals(application.getString(R.string.text_yes), ignoreCase = true)

    /** Only the first extra a message carries is read, as the watch app reads its own. */
    private fun onWatchMessage(intent: Intent) {
        val extras = intent.extras ?: return
        // A missing value reads as empty, which is never yes.
        val text = { id: Int -> intent.getStringExtra(key(id)).orEmpty() }
        when {
            extras.containsKey(key(R.string.wear_app_available)) -> {
                appOpen = yes(text(R.string.wear_app_available))
                // Error types 3 and 4 choose the dialog for a closed watch app and a refused
                // permission.
                if (!appOpen) failed(3) else checkPaired()
            }
            extras.containsKey(key(R.string.wear_app_check_permission_granted)) -> {
                permissionGranted = yes(text(R.string.wear_app_check_permission_granted))
                if (!permissionGranted) failed(4) else checkPaired()
            }
            // The answer to the check sent on each resume: it only records the permission.
            extras.containsKey(key(R.string.wear_app_pre_check_permission_granted)) ->
                permissionGranted = yes(text(R.string.wear_app_pre_check_permission_granted))
            // The watch app came to the front or left it: it is installed on a connected watch.
            extras.containsKey(key(R.string.wear_app_installed)) -> screen?.isDeviceFound = true
            // The watch asks whether this app is open.
            extras.containsKey(key(R.string.is_open_phone_immersion)) ->
                WatchMessageThread(application, 14, if (ZenteVik.isAppForeground) "yes" else "no").start()
            // A heart-rate reading, "<bpm>::<watch name>::<watch id>", kept as the watch's sensor data.
            extras.containsKey(key(R.string.wear_message)) -> {
                val parts = text(R.string.wear_message).split("::")
                // A reading without a numeric bpm is dropped, and a missing watch id is stored as
                // empty.
                val bpm = parts[0].toIntOrNull() ?: return
                // The time is stored in seconds, under the same "WE" type that
                // WearStepFiveFragment registers.
                sensorViewModel.insert(Sensor("WE", System.currentTimeMillis() / 1000, bpm, "", parts.getOrElse(2) { "" }))
            }
        }
    }

    /** Both answers in while a pairing runs: the watch is told it is paired and the next page shows. */
    private fun checkPaired() {
        val screen = screen ?: return
        // Advances only while a pairing waits, with the timer set, and is not yet paired, so a
        // late or repeated answer cannot move the page twice.
        if (!appOpen || !permissionGranted || screen.isPaired || screen.timeoutTimer == null) return
        screen.isPaired = true
        stopWaiting(screen)
        // Not awaited: start sends on a thread of its own while the page moves on.
        MessageSender(application.getString(R.string.text_yes), application, BuildConfig.PAIRED_STATUS).start()
        screen.setCurrentPage(screen.pairingStep + 1, false)
    }

    private fun failed(errorType: Int) {
        val screen = screen ?: return
        // With no timer, no pairing is waiting, so a "No" after a timeout or after success is
        // ignored.
        if (screen.timeoutTimer == null) return
        stopWaiting(screen)
        screen.showConnectionError(errorType)
    }

    private fun stopWaiting(screen: PairGoogleWatch) {
        screen.timeoutTimer?.cancel()
        // Nulled so that checkPaired and failed treat any later answer as outside a pairing.
        screen.timeoutTimer = null
        AppSession.hideLoader()
    }

    fun showAlert(title: String, message: String, onOk: () -> Unit) {
        activity.alertDialog {
            this.title = title
            this.message = message
            this.onOk = onOk
        }
    }

    /** Hands a result found off the main thread to the screen. */
    internal fun onMain(block: (PairGoogleWatch) -> Unit) {
        // Results that arrive after the screen is destroyed, or while another activity is in use,
        // are dropped.
        Handler(Looper.getMainLooper()).post { screen?.takeUnless { it.isDestroyed }?.let(block) }
    }

    companion object {
        /**
         * One thread is shared by every manager, so lookups run one at a time in the order queued;
         * nothing here shuts it down.
         */
        private val executor = Executors.newSingleThreadExecutor()

        /** Runs a data-layer lookup off the main thread (the lookups block until answered). */
        fun execute(task: Runnable) = executor.execute(task)
    }
}
