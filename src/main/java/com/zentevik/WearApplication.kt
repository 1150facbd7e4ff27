/*
 * Tracks whether the process is in the foreground and records a screen id in preferences. It
 * writes the welcome screen at creation. On each process start or stop, it writes the waiting
 * screen if a stop flag is set, and otherwise the running screen.
 */
package com.zentevik

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.zentevik.activity.model.WearActivityScreen
import com.zentevik.utils.AppPreferencesHelper

class WearApplication : Application(), LifecycleObserver {
    /**
     * Builds a new helper on every access, so each read or write of prefs goes through a fresh
     * instance.
     */
    val Context.prefs: AppPreferencesHelper
        get() = AppPreferencesHelper(this)

    override fun onCreate() {
        super.onCreate()
        // Registering here sends the process-wide start and stop events below to this object.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        prefs.screenState = WearActivityScreen.WELCOME.id
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Log.d("MyApp", "App in background")
        isAppForeground = false
        updateScreenState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Log.d("MyApp", "App in foreground")
        isAppForeground = true
        updateScreenState()
    }

    private fun updateScreenState() {
        // A stop flag set in preferences stores the waiting screen, else the running one.
        if (prefs.hasCalledStop)
            prefs.screenState = WearActivityScreen.WAITING.id
        else prefs.screenState = WearActivityScreen.RUNNING.id
    }

    companion object {
        /**
         * Shared flag that stays false until the first ON_START event arrives.
         */
        var isAppForeground: Boolean = false
    }
}
