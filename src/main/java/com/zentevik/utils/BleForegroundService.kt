/*
 * Runs as a foreground service. onCreate registers a high-importance notification channel and
 * posts the persistent notification, and onStartCommand reacts to START and STOP intent actions.
 * START takes a partial wake lock once, guarded by the started flag. STOP releases the lock and
 * tears the service down. Both actions record the outcome through serviceState.
 */
package com.zentevik.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.IBinder
import android.os.PowerManager
import android.widget.RemoteViews
import com.zentevik.R
import com.zentevik.ui.activity.MenuActivity
import common.ServiceState
import delegates.ServiceStateDelegate

class BleForegroundService : Service() {
    /**
     * Set by the first START, then released but not cleared by STOP.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Keeps repeated START intents from acquiring a second wake lock while the first is held.
     */
    private var started = false
    private var serviceState by ServiceStateDelegate(this)

    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()
        val notificationManager =
            this@BleForegroundService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel id string must match the one later passed to Notification.Builder.
        val notificationChannel = NotificationChannel(
            "BLE SERVICE CHANNEL",
            "Ble Service notifications channel",
            NotificationManager.IMPORTANCE_HIGH
        ).let {
            it.description = "Ble Service channel"
            it.enableLights(true)
            it.lightColor = Color.RED
            it.enableVibration(true)
            it.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            it
        }
        notificationManager.createNotificationChannel(notificationChannel)

        // Tapping the notification opens MenuActivity; FLAG_IMMUTABLE stops the wrapped intent
        // from being filled in by others.
        val pendingIntent: PendingIntent = Intent(this, MenuActivity::class.java).let { notificationIntent ->
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        }

        val builder = Notification.Builder(
            this,
            "BLE SERVICE CHANNEL"
        )

        // Custom notification layout
        val layoutRemote = RemoteViews(
            this.packageName,
            R.layout.custom_notif
        )

        val notification: Notification = builder
            .setContentTitle(getString(R.string.app_name))
            .setContentText("Calculate heart rate...")
            .setSmallIcon(R.drawable.ic_blue_immersion_circle)
            .setContentIntent(pendingIntent)
            .setContent(layoutRemote)
            .setVisibility(Notification.VISIBILITY_SECRET)
            .build()

        // Called from onCreate, so the notification shows as soon as the service exists, before
        // any START arrives.
        startForeground(
            1,
            notification
        )
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // A null intent, as a restarted sticky service receives, or any other action matches no
        // branch and changes nothing.
        when (intent?.action) {
            "START" -> {
                if (!started) {
                    started = true
                    serviceState = ServiceState.STARTED

                    val powerManager =
                        getSystemService(Context.POWER_SERVICE) as PowerManager
                    val wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "Ble::lock"
                    ).apply {
                        acquire()
                    }
                    this.wakeLock = wakeLock
                }
            }
            "STOP" -> {
                try {
                    wakeLock?.let { wakeLock ->
                        if (wakeLock.isHeld) wakeLock.release()
                    }

                    stopForeground(true)
                    stopSelf()
                } catch (e: Exception) {
                }
                // These run even when teardown throws, because the catch swallows the exception,
                // so the flag and state still end as stopped.
                started = false
                serviceState = ServiceState.STOPPED
            }
        }
        // Asks the system to recreate the service if it is killed.
        return START_STICKY
    }
}
