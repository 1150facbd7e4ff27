/*
 * Builds a watch under Robolectric for the watch-side tests. The constructor resets the
 * application's foreground flag and sets the device ID. It then swaps the phone's data-layer
 * component for ListenerService in the package manager. It also adds a heart-rate sensor,
 * optionally grants BODY_SENSORS, and creates HeartRateListenerService with its binder registered,
 * so binding to it returns this same instance. Kotlin runs the two init blocks and the property
 * initializers in textual order, so all of this happens before `start` can build WearActivity.
 * Each driver method (`start`, `fromPhone`, `heartRate`) ends with `idle`, so work the action
 * posted to the main looper has already run when the caller asserts.
 */
package com.zentevik

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.PatternMatcher
import android.provider.Settings
import com.google.android.gms.wearable.MessageClient
import com.zentevik.activity.WearActivity
import com.zentevik.host.WearableHost
import com.zentevik.services.ListenerService
import com.zentevik.services.heartratelistener.HeartRateListenerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/**
 * Plays the watch's OS for tests and the start command: a heart-rate sensor, the service created
 * and bound when WearActivity asks for it, messages from the phone delivered through the data-layer
 * host.
 */
class WatchHarness(grantBodySensors: Boolean = true) {
    val app: WearApplication = RuntimeEnvironment.getApplication() as WearApplication

    init {
        // The flag is read through the class rather than this instance, so it is reset here before
        // the activity is built.
        WearApplication.isAppForeground = false
        // Runs before the package edits below and before the service initializer further down
        // creates HeartRateListenerService.
        FreshProcess.start(app)
        // Code that reads Settings.Secure.ANDROID_ID gets ANDROID_ID, which heart-rate readings
        // carry as their last "::" field.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // Robolectric takes the package's components from the resource APK, built with the phone's
        // manifest whatever @Config names: the watch's data-layer service (src/wear/AndroidManifest.xml)
        // takes the place of the phone's.
        val packages = shadowOf(app.packageManager)
        // The phone's component is removed under the class name written here, so it can no longer
        // claim data-layer intents.
        packages.removeService(ComponentName(app.packageName, "com.zentevik.ui.wearosUtil.ListenerService"))
        val listener = ComponentName(app, ListenerService::class.java)
        // Exported, with the application's info, so intent resolution treats it as a component of
        // this package.
        packages.addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = listener.className
            exported = true
            applicationInfo = app.applicationInfo
        })
        // The filter matches MESSAGE_RECEIVED for the "wear" scheme, any host and any path
        // starting with "/". Every phone path therefore resolves to ListenerService.
        packages.addIntentFilterForService(listener, IntentFilter(MessageClient.ACTION_MESSAGE_RECEIVED).apply {
            addDataScheme("wear")
            addDataAuthority("*", null)
            addDataPath("/", PatternMatcher.PATTERN_PREFIX)
        })
    }

    /**
     * Initialized after the first init block, because Kotlin runs initializers in the order they
     * are written.
     */
    val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Created once per harness; the binder taken from it below makes the activity's bindService
     * reach this same object.
     */
    val service: HeartRateListenerService =
        Robolectric.buildService(HeartRateListenerService::class.java).create().get()
    /**
     * Set only by start; reading activity before start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ActivityController<WearActivity>
    val activity: WearActivity get() = controller.get()

    init {
        // Without this sensor, getDefaultSensor in heartRate would find no heart-rate sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE))
        // With false, BODY_SENSORS stays denied, which the permission tests use to reach the
        // request and denial paths.
        if (grantBodySensors) shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS)
        // The binder from onBind is tied to the component name, so a later bindService from
        // WearActivity is handed this binder.
        val binder = service.onBind(Intent(app, HeartRateListenerService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, HeartRateListenerService::class.java), binder
        )
    }

    /**
     * setup drives the activity through create, start, resume and visible; returning this lets
     * callers write WatchHarness().start().
     */
    fun start(): WatchHarness {
        controller = Robolectric.buildActivity(WearActivity::class.java).setup()
        idle()
        return this
    }

    /**
     * The idle lets ListenerService and whatever it posts update views and preferences before the
     * caller asserts.
     */
    fun fromPhone(path: String, text: String) {
        WearableHost.deliver(app, path, text)
        idle()
    }

    /**
     * The event carries a single value, bpm, and goes to every listener registered on the sensor
     * manager.
     */
    fun heartRate(bpm: Float) {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE)
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensor, floatArrayOf(bpm)).build()
        )
        idle()
    }

    /**
     * Runs only main-looper tasks that are already due; tests that need delayed tasks advance the
     * clock with idleFor themselves.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        const val ANDROID_ID = "watch-0001"
    }
}
