package com.zentevik

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.zentevik.host.BranchHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays the phone's OS for tests and the start command: a fresh process for ZenteVik with an empty
 * sign-in pool and its normal permissions granted, online, the app started again with a stored environment type (its link
 * sessions answered by BranchHost), pushes delivered as FCM delivers them.
 */
class PhoneHarness {
    val app: ZenteVik = RuntimeEnvironment.getApplication() as ZenteVik
    val prefs get() = app.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)

    init {
        // Starts in the background, as no activity has been shown yet.
        ZenteVik.isAppForeground = false
        FreshProcess.start(app)
        AWSCognitoAuthPlugin.reset()
        // Granted at install, as the OS grants a manifest's normal permissions.
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK, Manifest.permission.FOREGROUND_SERVICE
        )
        // The phone is online: its active network offers internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Starts ZenteVik again, as a new process would, with [environmentType] stored (null: none). */
    fun restart(environmentType: Int?) {
        prefs.edit().apply {
            // commit writes synchronously, so the onCreate below reads the new value.
            if (environmentType == null) remove("PREF_KEY_ENVIRONMENT_TYPE") else putInt("PREF_KEY_ENVIRONMENT_TYPE", environmentType)
        }.commit()
        // Amplify must be unconfigured again, or onCreate's configure would fail as already
        // configured.
        FreshProcess.resetAmplify()
        app.onCreate()
        BranchHost.install()
        idle()
    }

    /** An FCM push carrying [body], as the platform delivers it. */
    fun push(body: String) {
        app.sendBroadcast(
            Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.packageName).putExtra("body", body)
        )
        idle()
    }

    /** Waits (the program answers from its own threads) until [done], running the main thread. */
    fun awaitTrue(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            // Checked after each idle, so that main-thread work posted by background threads has
            // run.
            if (done()) return true
            Thread.sleep(10)
        }
        // Returns false rather than throwing; until is the variant that fails.
        return false
    }

    /**
     * Waits for [done] while the main looper's clock runs: the backend, the data layer and Room
     * answer from their own threads, and the screens wait on that clock. Fails after 10 s.
     */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Throws IllegalStateException after 10 s of wall-clock time.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Moves the looper clock on by 50 ms each round, so delayed posts and the screens'
            // timeouts fire.
            idleFor(50)
            // The real sleep lets the program's own threads make progress.
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
