/*
 * Receives Wearable messages from paired nodes and passes the recognised ones on inside the app as
 * a local broadcast. For each known message path, the payload is decoded as a string and copied
 * into an ACTION_SEND intent under an extra key read from string resources, and the path is
 * recorded in act. After dispatch, a non-empty act sends the intent through LocalBroadcastManager,
 * so only in-process receivers registered for ACTION_SEND see it. Unknown paths fall through to
 * the base service handler.
 */
package com.zentevik.services

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.zentevik.R
import com.zentevik.utils.ImmersionLog

class ListenerService : WearableListenerService() {
	override fun onMessageReceived(messageEvent: MessageEvent) {
		// Stays empty unless a path below matches, and it alone decides between broadcasting and
		// handing the message to the superclass.
		var act = ""
		// Decodes the payload with the platform default charset, which on Android is UTF-8.
		val messageEventData = String(messageEvent.data)

		val intent = Intent()
		intent.action = Intent.ACTION_SEND
		ImmersionLog.e("message", "$messageEventData ${messageEvent.path}")
		when (messageEvent.path) {
			"/is_open_phone_immersion" -> {
				act = "/is_open_phone_immersion"
				// If the key cannot be resolved, the intent lacks this extra but act is still set,
				// so the broadcast still goes out.
				try {
					intent.putExtra(getString(R.string.is_open_phone_immersion),
						messageEventData)
				} catch (e: Exception) {
				}
			}
			"/zscore_identifier" -> {
				act = "/zscore_identifier"
				try {
					intent.putExtra(getString(R.string.wear_zscore_identifier),
						messageEventData)
				} catch (e: Exception) {
				}
			}
			"/app_available" -> {
				act = "/app_available"
				try {
					intent.putExtra(getString(R.string.wear_app_available), messageEventData)
				} catch (e: Exception) {
				}
			}
			"/environment_type" -> {
				// Here act is set after the try, but because the catch swallows the exception, the
				// result matches the branches above.
				try {
					intent.putExtra(getString(R.string.wear_environment), messageEventData)
				} catch (e: Exception) {
				}
				act = "/environment_type"
			}
			"/pre_check_permission_granted" -> {
				try {
					intent.putExtra(getString(R.string.wear_app_pre_check_permission_granted), messageEventData)
				} catch (e: Exception) {
				}
				act = "/pre_check_permission_granted"
			}
			"/check_permission_granted" -> {
				try {
					intent.putExtra(getString(R.string.wear_app_check_permission_granted), messageEventData)
				} catch (e: Exception) {
				}
				act = "/check_permission_granted"
			}
			"/paired_status" -> {
				try {
					intent.putExtra(getString(R.string.wear_app_paired), messageEventData)
				} catch (e: Exception) {
				}
				act = "/paired_status"
			}
			"/network_status" -> {
				try {
					intent.putExtra(getString(R.string.wear_app_network_status),
						messageEventData)
				} catch (e: Exception) {
				}
				act = "/network_status"
			}
			"/safety_index" -> {
				try {
					intent.putExtra(getString(R.string.wear_safety_index), messageEventData)
				} catch (e: Exception) {
				}
				act = "/safety_index"
			}
			"/device_status" -> {
				try {
					intent.putExtra(getString(R.string.wear_device_status),
						messageEventData)
				} catch (e: Exception) {
				}
				act = "/device_status"
			}
			"/command_path" -> {
				try {
					intent.putExtra(getString(R.string.wear_message), messageEventData)
				} catch (e: Exception) {
				}
				act = "/command_path"
			}
			"/immersion_index" -> {
				try {
					intent.putExtra(getString(R.string.wear_immersion_index),
						messageEventData)
				} catch (e: Exception) {
				}
				act = "/immersion_index"
			}
			"/open_setting" -> {
				try {
					intent.putExtra(getString(R.string.wear_open_setting), messageEventData)
				} catch (e: Exception) {
				}
				act = "/open_setting"
			}
		}
		// For example, a message on /safety_index is broadcast, while one on /other reaches
		// super.onMessageReceived unchanged.
		if (act.isNotEmpty()) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
		} else
			super.onMessageReceived(messageEvent)
	}
}
