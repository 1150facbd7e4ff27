/*
 * Receives Wear OS Data Layer messages and relays the known ones inside the app as a local
 * broadcast. onMessageReceived decodes the payload as UTF-8, matches the message path against
 * BuildConfig path constants, and stores the text in an ACTION_SEND intent under an extra key read
 * from string resources. A message whose path matches none of them goes to the superclass handler
 * instead.
 */
package com.zentevik.ui.wearosUtil

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.zentevik.BuildConfig
import com.zentevik.R

class ListenerService : WearableListenerService() {

    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Stays empty unless a path branch matches; the check at the end uses it to choose between
        // broadcasting and the superclass.
        var text = ""
        val bytes: ByteArray = messageEvent.data
        // The whole payload is decoded; malformed UTF-8 bytes become replacement characters rather
        // than throwing.
        val tempString: String = String(bytes, Charsets.UTF_8)
        val sendIntent = Intent()
        // Receivers registered with LocalBroadcastManager for ACTION_SEND get every relayed
        // message and tell them apart by which extra key is present.
        sendIntent.action = Intent.ACTION_SEND
        // text is assigned before putExtra, so if getString throws, the intent is still broadcast,
        // only without the extra.
        try {
            // Paths are compared with string equality; each match adds exactly one extra whose key
            // comes from the matching string resource.
            when (messageEvent.path) {
                BuildConfig.IS_OPEN_PHONE_IMMERSION -> {
                    text = BuildConfig.IS_OPEN_PHONE_IMMERSION
                    sendIntent.putExtra(
                        getString(R.string.is_open_phone_immersion),
                        tempString
                    )
                }
                BuildConfig.APP_AVAILABLE -> {
                    text = BuildConfig.APP_AVAILABLE
                    sendIntent.putExtra(
                        getString(R.string.wear_app_available),
                        tempString
                    )
                }
                BuildConfig.PERMISSION_GRANTED -> {
                    text = BuildConfig.PERMISSION_GRANTED
                    sendIntent.putExtra(
                        getString(R.string.wear_app_permission_granted),
                        tempString
                    )
                }
                BuildConfig.APP_INSTALLED -> {
                    text = BuildConfig.APP_INSTALLED
                    sendIntent.putExtra(
                        getString(R.string.wear_app_installed),
                        tempString
                    )
                }
                BuildConfig.PRE_CHECK_PERMISSION_GRANTED -> {
                    text = BuildConfig.PRE_CHECK_PERMISSION_GRANTED
                    sendIntent.putExtra(
                        getString(R.string.wear_app_pre_check_permission_granted),
                        tempString
                    )
                }
                BuildConfig.CHECK_PERMISSION_GRANTED -> {
                    text = BuildConfig.CHECK_PERMISSION_GRANTED
                    sendIntent.putExtra(
                        getString(R.string.wear_app_check_permission_granted),
                        tempString
                    )
                }
                BuildConfig.DEVICE_STATUS -> {
                    text = BuildConfig.DEVICE_STATUS
                    sendIntent.putExtra(
                        getString(R.string.wear_device_status),
                        tempString
                    )
                }
                BuildConfig.COMMAND_PATH -> {
                    text = BuildConfig.COMMAND_PATH
                    // Commands use the general message key rather than a path-specific one.
                    sendIntent.putExtra(getString(R.string.wear_message), tempString)
                }
                BuildConfig.CONNECTION_TIMESTAMP -> {
                    text = BuildConfig.CONNECTION_TIMESTAMP
                    sendIntent.putExtra(
                        getString(R.string.wear_connection_time_stamp),
                        tempString
                    )
                }
            }
        } catch (e: Exception) {
        }
        // A non-empty text means one of the known paths matched.
        if (text.length > 0) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent)
        } else {
            // Unmatched paths get WearableListenerService's default handling.
            super.onMessageReceived(messageEvent)
        }
    }
}
