package com.zentevik.ui.wearosUtil

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.zentevik.R

class ListenerService : WearableListenerService() {

    /**
     * Relays known wearable message paths to local receivers as an ACTION_SEND broadcast whose
     * extra key comes from a string resource and whose value is the payload.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Stays empty unless the path matches a case below, and that alone decides whether to
        // broadcast.
        var text = ""
        val bytes: ByteArray = messageEvent.data
        // The payload is always decoded as UTF-8; an empty payload becomes an empty string extra.
        val tempString: String = String(bytes, Charsets.UTF_8)
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        try {
            // Each path maps to exactly one extra key, so the broadcast carries a single extra.
            when (messageEvent.path) {
                "/is_open_phone_immersion" -> {
                    text = "/is_open_phone_immersion"
                    sendIntent.putExtra(
                        getString(R.string.is_open_phone_immersion),
                        tempString
                    )
                }
                "/app_available" -> {
                    text = "/app_available"
                    sendIntent.putExtra(
                        getString(R.string.wear_app_available),
                        tempString
                    )
                }
                "/permission_granted" -> {
                    text = "/permission_granted"
                    sendIntent.putExtra(
                        getString(R.string.wear_app_permission_granted),
                        tempString
                    )
                }
                "/app_installed" -> {
                    text = "/app_installed"
                    sendIntent.putExtra(
                        getString(R.string.wear_app_installed),
                        tempString
                    )
                }
                "/pre_check_permission_granted" -> {
                    text = "/pre_check_permission_granted"
                    sendIntent.putExtra(
                        getString(R.string.wear_app_pre_check_permission_granted),
                        tempString
                    )
                }
                "/check_permission_granted" -> {
                    text = "/check_permission_granted"
                    sendIntent.putExtra(
                        getString(R.string.wear_app_check_permission_granted),
                        tempString
                    )
                }
                "/device_status" -> {
                    text = "/device_status"
                    sendIntent.putExtra(
                        getString(R.string.wear_device_status),
                        tempString
                    )
                }
                "/command_path" -> {
                    text = "/command_path"
                    sendIntent.putExtra(getString(R.string.wear_message), tempString)
                }
                "/connection_time_stamp" -> {
                    text = "/connection_time_stamp"
                    sendIntent.putExtra(
                        getString(R.string.wear_connection_time_stamp),
                        tempString
                    )
                }
            }
        } catch (e: Exception) {
        }
        // Unknown paths, or a failure before text is set, fall through to the base service instead
        // of broadcasting an intent with no extra.
        if (text.length > 0) {
            // The local broadcast stays within this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent)
        } else {
            super.onMessageReceived(messageEvent)
        }
    }
}
