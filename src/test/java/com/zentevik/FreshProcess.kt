package com.zentevik

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.mobile.client.AWSMobileClient
import com.zentevik.database.ImmersionDatabase
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.category.Category
import com.amplifyframework.util.UserAgent
import com.zentevik.host.WearableHost
import com.zentevik.services.messagesender.MessageSender
import io.branch.referral.Branch
import org.robolectric.Robolectric
import status.WatchMessageThread
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * What a new process gives a program and Robolectric does not: library singletons without the
 * state of an earlier test (Amplify unconfigured, no Branch session), and the content providers of the manifest
 * created at start (the androidx.startup one starts ProcessLifecycleOwner).
 */
object FreshProcess {
    fun start(app: Application) {
        // Messages that the program began sending before this point (when Robolectric created the
        // application, its start-up report) are sent before the host forgets what it recorded.
        Thread.getAllStackTraces().keys.filter { it is MessageSender || it is WatchMessageThread }.forEach { it.join(5000) }
        // Reset only after the joins above, so the sends that were already running are recorded
        // before the host forgets them.
        WearableHost.reset()
        resetAmplify()
        // Ends Branch's session so that the next start opens a new one.
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        // The next getInstance builds a new manager, without the receivers that earlier tests
        // registered.
        field(LocalBroadcastManager::class.java, "mInstance").set(null, null)
        // Lets the androidx.startup initializers run again when the providers below are created.
        field(AppInitializer::class.java, "sInstance").set(null, null)
        // Closed before it is forgotten, so the next access opens a new database.
        field(ImmersionDatabase::class.java, "INSTANCE").run { (get(null) as ImmersionDatabase?)?.close(); set(null, null) }
        val owner = ProcessLifecycleOwner.get()
        // The state of a process that has not shown an activity. Marking pause and stop as sent
        // means no event fires until an activity starts.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> field(ProcessLifecycleOwner::class.java, name).set(owner, value) }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().forEach { info ->
                @Suppress("UNCHECKED_CAST")
                val clazz = Class.forName(info.name) as Class<ContentProvider>
                // create(info) runs onCreate, as the OS does for each manifest provider at start.
                Robolectric.buildContentProvider(clazz).create(info)
            }
    }

    /** Amplify as before configure: its categories take plugins and a configuration again. */
    fun resetAmplify() {
        (field(Amplify::class.java, "CONFIGURATION_LOCK").get(null) as AtomicBoolean).set(false)
        // Cleared so that the next configure can set the user agent again.
        UserAgent.reset()
        field(AWSMobileClient::class.java, "singleton").set(null, null)
        // The State constant is found by name through reflection.
        val notConfigured = Class.forName(Category::class.java.name + "\$State").enumConstants
            .first { (it as Enum<*>).name == "NOT_CONFIGURED" }
        Amplify.getCategoriesMap().values.forEach { category ->
            @Suppress("UNCHECKED_CAST")
            (field(Category::class.java, "state").get(category) as AtomicReference<Any>).set(notConfigured)
            (field(Category::class.java, "categoryInitializationResult").get(category) as AtomicReference<*>).set(null)
        }
    }

    /**
     * A renamed field throws NoSuchFieldException here.
     */
    private fun field(clazz: Class<*>, name: String) = clazz.getDeclaredField(name).apply { isAccessible = true }
}
