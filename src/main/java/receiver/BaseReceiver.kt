package receiver

import android.content.BroadcastReceiver

/**
 * Parent of the app's push receiver (utils.FCMMessageReceiver), which handles onReceive itself.
 */
abstract class BaseReceiver : BroadcastReceiver()
