package com.zentevik

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zentevik.database.ImmersionDatabase
import com.zentevik.host.WearableHost
import org.robolectric.Robolectric

/**
 * What a new process gives a program and Robolectric does not: library singletons without the
 * state of an earlier test, and the content providers of the manifest created at start (the
 * androidx.startup one starts ProcessLifecycleOwner).
 */
object FreshProcess {
    fun start(app: Application) {
        WearableHost.reset()
        field(LocalBroadcastManager::class.java, "mInstance").set(null, null)
        field(AppInitializer::class.java, "sInstance").set(null, null)
        field(ImmersionDatabase::class.java, "INSTANCE").run { (get(null) as ImmersionDatabase?)?.close(); set(null, null) }
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> field(ProcessLifecycleOwner::class.java, name).set(owner, value) }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().forEach { info ->
                @Suppress("UNCHECKED_CAST")
                val clazz = Class.forName(info.name) as Class<ContentProvider>
                Robolectric.buildContentProvider(clazz).create(info)
            }
    }

    private fun field(clazz: Class<*>, name: String) = clazz.getDeclaredField(name).apply { isAccessible = true }
}
