/*
 * Turns incoming broadcast intents into actions for the heart-rate service, picking one action by
 * which extra key the intent carries. onReceive hands each intent to handleReceivedIntent inside
 * safeTry, which tests the keys in a fixed order and calls one handler. Most handlers map a string
 * payload to a value or flag and pass it to the two callbacks set through setCallback. The
 * permission and availability handlers instead reply through MessageSender, so they still act when
 * no callback has been set.
 */
package com.zentevik.services.heartratelistener.broadcastreceiver

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.zentevik.R
import com.zentevik.WearApplication
import com.zentevik.corekotlin.primitives.extensions.orEmpty
import com.zentevik.corekotlin.primitives.extensions.orFalse
import com.zentevik.corekotlin.trycatch.safeTry
import com.zentevik.services.heartratelistener.HeartRateListenerService
import com.zentevik.services.messagesender.MessageSender
import com.zentevik.services.messagesender.model.MessageSenderPath
import com.zentevik.utils.ImmersionLog

class HeartRateBroadcastReceiver : BroadcastReceiver() {
    /**
     * Both callbacks are reached only through safe calls, so while either is null the events meant
     * for it are dropped without error.
     */
    private var callback: HeartRateListenerService.CallBack? = null
    private var localCallback: HeartRateListenerService.LocalCallback? = null

    companion object {
        private const val TAG = "HeartRateBroadcastReceiver"
    }

    /**
     * Replaces both callbacks together; passing null for one detaches it even if the other is set.
     */
    fun setCallback(callback: HeartRateListenerService.CallBack?, localCallback: HeartRateListenerService.LocalCallback?) {
        this.callback = callback
        this.localCallback = localCallback
    }

    /**
     * Any exception raised while handling is given to the error block of safeTry and logged with
     * its full stack trace rather than escaping onReceive.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        safeTry({
            handleReceivedIntent(context, intent)
        }) { e ->
            ImmersionLog.e(TAG, "### onReceive: ${e.stackTraceToString()}")
        }
    }

    private fun handleReceivedIntent(context: Context?, intent: Intent?) {
        // A broadcast with a null context or intent is ignored.
        if (context != null && intent != null) {
            // Each extra name is read from a string resource, and its presence is tested through
            // the containsKey extension at the end of this class.
            val commandKey = context.getString(R.string.wear_message)
            val commandKeyExists = intent.containsKey(commandKey)
            val zIdKey = context.getString(R.string.wear_zscore_identifier)
            val zIdKeyExists = intent.containsKey(zIdKey)
            val deviceStatusKey = context.getString(R.string.wear_device_status)
            val deviceStatusKeyExists = intent.containsKey(deviceStatusKey)
            val wearPairedKey = context.getString(R.string.wear_app_paired)
            val wearPairedKeyExists = intent.containsKey(wearPairedKey)
            val wearAppAvailableKey = context.getString(R.string.wear_app_available)
            val wearAppAvailableKeyExists = intent.containsKey(wearAppAvailableKey)
            val phoneAppOpenedKey = context.getString(R.string.is_open_phone_immersion)
            val phoneAppOpenedKeyExists = intent.containsKey(phoneAppOpenedKey)
            val wearAppSettings = context.getString(R.string.wear_open_setting)
            val wearAppSettingsExists = intent.containsKey(wearAppSettings)
            val wearEnvironmentKey = context.getString(R.string.wear_environment)
            val wearEnvironmentKeyExists = intent.containsKey(wearEnvironmentKey)
            val wearImmersionIndexKey = context.getString(R.string.wear_immersion_index)
            val wearImmersionIndexKeyExists = intent.containsKey(wearImmersionIndexKey)
            val wearSafetyIndexKey = context.getString(R.string.wear_safety_index)
            val wearSafetyIndexKeyExists = intent.containsKey(wearSafetyIndexKey)
            val wearPermissionKey = context.getString(R.string.wear_app_check_permission_granted)
            val wearPermissionKeyExists = intent.containsKey(wearPermissionKey)
            val wearPreCheckPermissionKey = context.getString(R.string.wear_app_pre_check_permission_granted)
            val wearPreCheckPermissionKeyExists = intent.containsKey(wearPreCheckPermissionKey)
            val wearAppNetworkStatusKey = context.getString(R.string.wear_app_network_status)
            val wearAppNetworkStatusKeyExists = intent.containsKey(wearAppNetworkStatusKey)

            // Only the first matching branch runs, in the order written; an intent carrying both
            // the wear_message and the zscore extras is handled only as a command.
            when {
                commandKeyExists -> {
                    handleWearMessage(
                        context,
                        intent.getStringExtra(context.getString(R.string.wear_message))
                            .orEmpty()
                    )
                }
                zIdKeyExists -> {
                    handleZIdScenario(
                        context,
                        intent.getStringExtra(context.getString(R.string.wear_zscore_identifier)).orEmpty()
                    )
                }
                // Even though nothing is done, this branch still claims the intent, so the keys
                // listed below it are not checked.
                deviceStatusKeyExists -> {
                    // Device status messages are not handled here
                }
                wearPairedKeyExists -> {
                    handleWearAppPairedScenario(
                        intent.getStringExtra(context.getString(R.string.wear_app_paired)).orEmpty()
                    )
                }
                wearAppAvailableKeyExists -> {
                    handleWearAppAvailableScenario(
                        context,
                        intent.getStringExtra(context.getString(R.string.wear_app_available)).orEmpty()
                    )
                }
                phoneAppOpenedKeyExists -> {
                    handleZenteVikOpenedOnPhoneScenario(
                        context,
                        intent.getStringExtra(context.getString(R.string.is_open_phone_immersion)).orEmpty()
                    )
                }
                wearAppSettingsExists -> {
                    handleOpenWearSettingsScenario()
                }
                wearEnvironmentKeyExists -> {
                    handleWearEnvironmentScenario(
                        context,
                        intent.getStringExtra(context.getString(R.string.wear_environment)).orEmpty()
                    )
                }
                wearImmersionIndexKeyExists -> {
                    handleWearImmersionIndexScenario(
                        intent.getStringExtra(context.getString(R.string.wear_immersion_index)).orEmpty()
                    )
                }
                wearSafetyIndexKeyExists -> {
                    handleWearSafetyIndexScenario(
                        intent.getStringExtra(context.getString(R.string.wear_safety_index)).orEmpty()
                    )
                }
                wearPermissionKeyExists -> {
                    handleWearCheckPermissionGrantedScenario(context)
                }
                wearPreCheckPermissionKeyExists -> {
                    handleWearPreCheckPermissionGrantedScenario(context)
                }
                wearAppNetworkStatusKeyExists -> {
                    handleWearNetworkStatusScenario(
                        intent.getStringExtra(context.getString(R.string.wear_app_network_status)).orEmpty()
                    )
                }
            }
        }
    }

    private fun handleWearNetworkStatusScenario(command: String) {
        // The payload becomes true only for "yes" in any letter case; any other text, including an
        // empty string, gives false.
        callback?.networkStatus(command.equals("Yes",ignoreCase = true))
    }

    private fun handleWearPreCheckPermissionGrantedScenario(context: Context) {
        // This gives the same yes or no answer as the check-permission handler below and differs
        // from it only in the reply path.
        val result = if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BODY_SENSORS
            ) != PackageManager.PERMISSION_GRANTED
        ) context.getString(R.string.text_no) else context.getString(R.string.text_yes)

        // A new MessageSender is created and started for each request, carrying the answer text
        // and the path id for this kind of reply.
        MessageSender(result, context, MessageSenderPath.PRE_CHECK_PERMISSION_GRANTED.id).start()
    }

    private fun handleWearAppAvailableScenario(context: Context, command: String) {
        // The answer reflects WearApplication.isAppForeground at the moment the broadcast is
        // handled.
        val result = if (
            !WearApplication.isAppForeground
        ) context.getString(R.string.text_no) else context.getString(R.string.text_yes)

        MessageSender(result, context, MessageSenderPath.APP_AVAILABLE.id).start()
    }

    private fun handleWearCheckPermissionGrantedScenario(context: Context) {
        val result = if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BODY_SENSORS
            ) != PackageManager.PERMISSION_GRANTED
        ) context.getString(R.string.text_no) else context.getString(R.string.text_yes)

        MessageSender(result, context, MessageSenderPath.CHECK_PERMISSION_GRANTED.id).start()
    }

    private fun handleWearSafetyIndexScenario(command: String) {
        callback?.safetyIndex(command)
    }

    private fun handleWearImmersionIndexScenario(command: String) {
        callback?.immersionIndex(command)
    }

    private fun handleWearEnvironmentScenario(context: Context, command: String) {
        // As in the other flag handlers, only a case-insensitive "Yes" maps to true.
        callback?.environmentType(command.equals("Yes",ignoreCase = true))
    }

    private fun handleOpenWearSettingsScenario() {
        callback?.openSetting()
    }

    private fun handleZenteVikOpenedOnPhoneScenario(context: Context, command: String) {
        callback?.isOpenInPoneImmersion(command.equals("Yes",ignoreCase = true))
    }

    private fun handleWearAppPairedScenario(command: String) {
        // The lowercase literal makes no difference here because the comparison ignores case.
        callback?.pairedStatus(command.equals("yes",ignoreCase = true))
    }

    private fun handleZIdScenario(context: Context, command: String) {
        // Payload format: "<zScore>::<identifier>"
        val data = command.split("::").toTypedArray()
        // The payload is split on "::", so "1.8::abc" gives "1.8" as the score and "abc" as the
        // identifier, while "1.8::" gives an empty identifier because Kotlin's split keeps
        // trailing empty parts.
        val sensorData = data[0].orEmpty()
        val identifier = data[1].orEmpty()
        // Nothing is forwarded without a callback, and each part is forwarded on its own only when
        // it is non-empty, so "1.8::" calls zScoreValue alone.
        if (callback != null) {
            if (sensorData.isNotEmpty()) {
                callback?.zScoreValue(sensorData)
            }
            if (identifier.isNotEmpty()) {
                callback?.identifierValue(identifier)
            }
        }
    }

    private fun handleWearMessage(context: Context, command: String) {
        if (command.isEmpty()) {
            return
        }

        // A test_heart_beat command counts as a start, and every comparison against the command
        // strings ignores case.
        val isStart = command.equals(
            context.getString(R.string.command_start),
            ignoreCase = true
        ) || command.equals(context.getString(R.string.test_heart_beat),ignoreCase = true)

        val isStop = command.equals(
            context.getString(R.string.command_stop),
            ignoreCase = true
        )

        val isCloseAll = command.equals(
            context.getString(R.string.close_all_connection),
            ignoreCase = true
        )

        // A command that matches none of the three is ignored.
        when {
            isStart -> {
                handleStartOrTestHeartBeatScenario(context, command)
            }
            isStop -> {
                handleStopScenario()
            }
            isCloseAll -> {
                handleCloseAllConnectionsScenario()
            }
        }
    }

    private fun handleCloseAllConnectionsScenario() {
        // Closing all connections does what a stop does and also calls closeAllConnection; the
        // remote callback is told before the local sensor is stopped.
        callback?.stopSensor(true)
        callback?.closeAllConnection(true)
        localCallback?.stopSensor()
    }

    private fun handleStopScenario() {
        callback?.stopSensor(true)
        localCallback?.stopSensor()
    }

    private fun handleStartOrTestHeartBeatScenario(context: Context, command: String) {
        // Without the BODY_SENSORS permission, the callback is only told that permission is
        // needed, and the sensor is not started.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BODY_SENSORS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            callback?.sensorEnablePermission(true)
        } else {
            val isTestHeartBeat = command.equals(
                context.getString(R.string.test_heart_beat),
                ignoreCase = true
            )
            // The order is: set the test flag, call stopSensor(false), report device status with
            // the same flag, then start the local sensor and mark the broadcast active.
            callback?.isHearBeatTesting(isTestHeartBeat)
            callback?.stopSensor(false)
            callback?.deviceStatus(true,isTestHeartBeat)
            localCallback?.startSensor()
            localCallback?.broadCastActive(true)
        }
    }

    private fun Intent.containsKey(key: String): Boolean {
        // Returns false when the intent has no extras bundle, because the null result of the safe
        // call is mapped to false by orFalse.
        return this.extras?.containsKey(key).orFalse()
    }
}
