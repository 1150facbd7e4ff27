package status

import android.content.Context
import com.zentevik.BuildConfig
import com.zentevik.services.messagesender.MessageSender

/**
 * Sends one message from the phone to the watch, on its own thread, on the data-layer path that
 * [selector] names (the sending is the watch's MessageSender). The paths are the ones the watch
 * answers or reads:
 * - 1: COMMAND_PATH, where the watch reads commands such as close_all_connection (MenuVM);
 * - 4: APP_AVAILABLE, the "Check" of pairing: the watch answers whether its app is in front;
 * - 11: CHECK_PERMISSION_GRANTED, asked while pairing: the watch answers whether it may read the
 *   heart rate, and answers again there once the user grants it on the watch;
 * - 12: PRE_CHECK_PERMISSION_GRANTED, asked on every resume of the pairing screen before pairing;
 * - 14: IS_OPEN_PHONE_IMMERSION, the phone app coming to the front ("yes") or leaving it ("no").
 */
class WatchMessageThread(
    private val context: Context,
    selector: Int,
    private val message: String
) : Thread() {
    /**
     * Resolved at construction, so an unknown selector throws where the thread is built, not when
     * it runs.
     */
    private val path = when (selector) {
        1 -> BuildConfig.COMMAND_PATH
        4 -> BuildConfig.APP_AVAILABLE
        11 -> BuildConfig.CHECK_PERMISSION_GRANTED
        12 -> BuildConfig.PRE_CHECK_PERMISSION_GRANTED
        14 -> BuildConfig.IS_OPEN_PHONE_IMMERSION
        else -> throw IllegalArgumentException("No path for selector $selector")
    }

    override fun run() {
        // run is called directly, not start, so the send happens on this thread and no second
        // thread is started.
        MessageSender(message, context, path).run()
    }
}
