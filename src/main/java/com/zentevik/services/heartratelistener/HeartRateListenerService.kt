/*
 * Runs a bound and started lifecycle service that reads the wearable's heart rate sensor and
 * forwards each reading to a registered CallBack. A client binds through MyBinder, sets the
 * callback and activity reference, then calls sensorEnableWithPermissionCheck. That call either
 * asks the callback to request BODY_SENSORS, or starts the sensor, takes a partial wake lock and
 * promotes the service to the foreground. Binding drops the foreground notification, and unbinding
 * restores it unless stopSensor has recorded hasCalledStop in preferences. A local broadcast
 * receiver registered in onCreate gets the same callback plus a LocalCallback that can start or
 * stop the sensor or toggle forwarding.
 */
package com.zentevik.services.heartratelistener

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import android.support.wearable.activity.WearableActivity
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zentevik.R
import com.zentevik.coreandroid.context.extensions.inForeground
import com.zentevik.coreandroid.context.extensions.isServiceRunning
import com.zentevik.corekotlin.primitives.extensions.orFalse
import com.zentevik.services.dsl.notification.model.NOTIFICATION_ID
import com.zentevik.services.dsl.notification.notification
import com.zentevik.services.heartratelistener.broadcastreceiver.HeartRateBroadcastReceiver
import com.zentevik.services.messagesender.MessageSender
import com.zentevik.services.messagesender.model.MessageSenderPath
import com.zentevik.utils.AppPreferencesHelper
import com.zentevik.utils.ImmersionLog

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

@Suppress("TooManyFunctions", "ReturnCount", "unused")
class HeartRateListenerService : LifecycleService(), SensorEventListener {
    /**
     * Returned from onBind so clients in the same process can reach this instance through its
     * service property.
     */
    private val mLocalBinder = MyBinder()

    private lateinit var notificationManager: NotificationManager
    /**
     * Held weakly so the service does not keep the activity alive; once it is collected or was
     * never set, activityInForeground reads false.
     */
    private var activityWeak: WeakReference<WearableActivity>? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var mSensorManager: SensorManager? = null
    /**
     * Gates forwarding in onSensorChanged; startSensor, stopSensor, sensorPermissionEnabled and
     * the receiver's broadCastActive all write it.
     */
    private var broadcastHR = false
    private var mCallBack: CallBack? = null

    private var localCallback: LocalCallback? = null

    private val heartBeatBroadcastReceiver = HeartRateBroadcastReceiver()
    private var localBroadcastManager: LocalBroadcastManager? = null

    var serviceRunningOnForeground: Boolean = false

    private var activityForeground = false
    /**
     * orFalse turns a missing activity into false, so the service then behaves as if nothing is on
     * screen and goes to the foreground.
     */
    private val activityInForeground: Boolean
        get() = activityWeak?.get()?.inForeground.orFalse()

    inner class MyBinder : Binder() {
        val service: HeartRateListenerService
            get() = this@HeartRateListenerService
    }

    /**
     * Builds a new AppPreferencesHelper on each call; hasCalledStop is written in stopSensor and
     * read in onUnbind through it.
     */
    fun Context.getPrefs() = AppPreferencesHelper(this)

    /**
     * Builds the foreground notification: content, channel and
     * ongoing-activity properties.
     */
    private fun notification(): Notification {
        return notification(applicationContext, this@HeartRateListenerService, notificationManager) {
            content {
                title = getString(R.string.app_name)
                text = getString(R.string.heart_notification_text)
                smallIcon = R.drawable.immersion_icon
            }
            channel {
                id = getString(R.string.heart_notification_channel_id)
                name = getString(R.string.heart_notification_channel_name)
                description = getString(R.string.heart_notification_channel_description)
            }
            properties {
                ongoing = true
                onGoingData {
                    status {
                        text = getString(R.string.heart_notification_text)
                    }
                    properties {
                        staticIcon = R.drawable.ic_immersion_ok
                        animatedIcon = R.drawable.ic_immersion_ok
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set before notification() runs, since the lateinit field is passed to the
        // notification builder.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        try {
            val intentFilter = IntentFilter(Intent.ACTION_SEND)
            // The null check keeps the receiver registered only once, and onDestroy unregisters it
            // through the same manager; any failure here is swallowed so creation still completes.
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(this)
                localBroadcastManager?.registerReceiver(
                    heartBeatBroadcastReceiver,
                    intentFilter
                )
            }
        } catch (e: Exception) {}
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // With a visible activity the private startService only starts the service if it is not
        // running and skips startForeground; otherwise the service is promoted directly.
        if (activityInForeground) {
            startService(notification())
        } else {
            startForeground(NOTIFICATION_ID, notification())
        }

        val cancelWorkoutFromNotification = intent
            ?.getBooleanExtra(
                EXTRA_CANCEL_WORKOUT_FROM_NOTIFICATION,
                false
            )
            .orFalse()
        // The cancel extra stops the service after promotion; START_NOT_STICKY keeps the system
        // from recreating it after it is killed.
        if (cancelWorkoutFromNotification) {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Unregistering and releasing the wake lock here covers destruction that did not go
        // through stopSensor.
        mSensorManager?.unregisterListener(this)
        releaseWakeLock()
        localBroadcastManager?.unregisterReceiver(heartBeatBroadcastReceiver)
        stopSelf()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        serviceRunningOnForeground = false
        // STOP_FOREGROUND_REMOVE also removes the notification while a client is bound.
        stopForeground(STOP_FOREGROUND_REMOVE)
        return mLocalBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Unless stopSensor ran, the service keeps working after the last client leaves: promoted
        // again if it is running, started if not. Returning true makes the next bind arrive
        // through onRebind.
        if (!getPrefs().hasCalledStop) {
            if (this.isServiceRunning(this::class.java))
                startForeground(NOTIFICATION_ID, notification())
            else
                startService(Intent(applicationContext, this::class.java))
        }
        return true
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        serviceRunningOnForeground = false
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        try {
            val sensor = sensorEvent.sensor
            when (sensor.type) {
                Sensor.TYPE_HEART_RATE -> {
                    if (broadcastHR) {
                        // For TYPE_HEART_RATE the first value is beats per minute; toInt
                        // truncates, so 72.9 becomes 72.
                        val mHeartRate = sensorEvent.values[0].toInt()
                        mCallBack?.heartRateValue(mHeartRate)
                    }
                }
                else -> Log.d(TAG, "Unknown sensor type")
            }
        } catch (e: Exception) {}
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Starts this service through the system if it is not already running, then promotes it only
     * when no activity is in the foreground.
     */
    private fun startService(serviceNotification: Notification) {
        if (!this.isServiceRunning(this::class.java))
            startService(Intent(applicationContext, HeartRateListenerService::class.java))
        if (!activityInForeground)
            startForeground(NOTIFICATION_ID, serviceNotification)
    }

    fun startSensor() {
        try {
            broadcastHR = true

            // Registration happens only while no manager is held, so a repeated startSensor just
            // re-enables forwarding and swaps the wake lock; stopSensor clears the manager to
            // allow registering again.
            if (mSensorManager == null) {
                mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
                mSensorManager?.registerListener(
                    this,
                    mSensorManager?.getDefaultSensor(Sensor.TYPE_HEART_RATE),
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val newWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WE::lock")
            // The new lock is acquired before the old one is released, so there is no moment
            // without a held lock.
            newWakeLock.acquire()
            // A lock from an earlier start is released, so only one is held at a time.
            releaseWakeLock()
            wakeLock = newWakeLock

            // Promotion runs in lifecycleScope, so it is cancelled if the service lifecycle is
            // destroyed first.
            lifecycleScope.launch {
                startService(notification())
            }

        } catch (e: Exception) {}
    }

    fun stopSensor() {
        try {
            broadcastHR = false
            mSensorManager?.let {
                it.unregisterListener(this)
                mSensorManager = null
            }

            mCallBack?.deviceStatus(false, false)

            releaseWakeLock()
            // Recorded so onUnbind does not promote or restart the service after an explicit stop.
            getPrefs().hasCalledStop = true
            stopSelf()
        } catch (e: Exception) {}
    }

    private fun releaseWakeLock() {
        wakeLock?.let {
            // Releasing a wake lock that is not held throws, so the isHeld check keeps repeated
            // calls from onDestroy and stopSensor harmless.
            if (it.isHeld)
                it.release()
        }
    }

    /**
     * Reports the device as active to the callback, passing fromTst through, before starting the
     * sensor.
     */
    fun sensorPermissionEnabled(fromTst: Boolean) {
        try {
            mCallBack?.deviceStatus(true, fromTst)
            broadcastHR = true
            startSensor()
        } catch (e: Exception) {}
    }

    /**
     * Unlike the other public methods, failures here are logged rather than silently swallowed.
     */
    fun sensorEnableWithPermissionCheck(context: Context) {
        try {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BODY_SENSORS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mCallBack?.sensorEnablePermission(true)
            } else {
                sensorPermissionEnabled(false)
                // After starting the sensor, sends a message on the PERMISSION_GRANTED path with
                // the payload "no".
                MessageSender("no", this, MessageSenderPath.PERMISSION_GRANTED.id).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ImmersionLog.e(TAG, "### sensorEnableWithPermissionCheck: $e")
        }
    }

    /**
     * The same callback goes to the broadcast receiver and to mCallBack; the LocalCallback routes
     * the receiver's commands back into this instance.
     */
    fun setCallBack(callBack: CallBack) {
        heartBeatBroadcastReceiver.setCallback(callBack, object : LocalCallback {
            override fun startSensor() {
                this@HeartRateListenerService.startSensor()
            }

            override fun stopSensor() {
                this@HeartRateListenerService.stopSensor()
            }

            override fun broadCastActive(isBroadcastHr: Boolean) {
                broadcastHR = isBroadcastHr
            }
        })
        mCallBack = callBack
    }

    fun setActivityWeakReference(activity: WearableActivity) {
        activityWeak = WeakReference(activity)
    }

    /**
     * Of these methods, this class calls only heartRateValue, deviceStatus(Boolean, Boolean) and
     * sensorEnablePermission.
     */
    interface CallBack {
        fun stopSensor(isSensorStop: Boolean)
        fun sensorEnablePermission(isRequested: Boolean)
        fun deviceStatus(deviceStatus: Boolean, fromTest: Boolean)
        fun pairedStatus(isPaired: Boolean)
        fun immersionIndex(immersionIndex: String)
        fun isHearBeatTesting(isTesting: Boolean)
        fun heartRateValue(value: Int)

        fun deviceStatus(deviceStatus: Int)
        fun environmentType(type: Boolean)
        fun zScoreValue(value: String)
        fun safetyIndex(index: String)
        fun networkStatus(status: Boolean)
        fun openSetting()
        fun isOpenInPoneImmersion(isOpen: Boolean)
        fun identifierValue(value: String)
        fun closeAllConnection(isClose: Boolean)
    }

    /**
     * Implemented anonymously in setCallBack and handed to the broadcast receiver.
     */
    interface LocalCallback {
        fun stopSensor()
        fun startSensor()
        fun broadCastActive(active: Boolean)
    }

    companion object {

        private const val TAG = "Wear HeartRateListenerService"

        private const val PACKAGE_NAME = "com.zentevik.services.heartratelistener"
        /**
         * Read as a boolean extra in onStartCommand; true makes the service stop itself once it
         * has been promoted.
         */
        const val EXTRA_CANCEL_WORKOUT_FROM_NOTIFICATION =
            "$PACKAGE_NAME.extra.CANCEL_SUBSCRIPTION_FROM_NOTIFICATION"
    }
}
