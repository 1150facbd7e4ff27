/*
 * Stand-in for the host of the Wear OS data layer (Google Play services), which can't run here.
 * The real play-services-wearable classes stay; ShadowWearable hands out the clients below. The host
 * answers one peer node, records every message the program sends (node, path, text) and delivers
 * messages given to it to the program's own WearableListenerService, as the host would.
 */
package com.zentevik.host

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.MessageOptions
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.WearableListenerService
import com.zentevik.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.Collections

object WearableHost {
    data class Message(val nodeId: String, val path: String, val text: String)

    data class HostNode(private val id: String, private val name: String) : Node {
        override fun getId() = id
        override fun getDisplayName() = name
        override fun isNearby() = true
    }

    val localNode = HostNode("local-node", "This device")
    val peer = HostNode("peer-node", "Peer device")

    /** Whether the peer is connected; a test may take it away. */
    @Volatile
    var peerConnected = true

    /** Whether the host answers node lookups; a test may take it away (they fail, as without Play services). */
    @Volatile
    var answersLookups = true

    /** Every message the program sent, in order. */
    val sent: MutableList<Message> = Collections.synchronizedList(mutableListOf())

    /**
     * Capabilities the peer (the watch app) advertises: at reset, those res/values/wear.xml declares;
     * a test may take them away.
     */
    val peerCapabilities: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** Capabilities this program added. */
    val localCapabilities: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** Listeners added on the capability client and not yet removed. */
    val capabilityListeners = Collections.synchronizedList(mutableListOf<CapabilityClient.OnCapabilityChangedListener>())

    private val listeners = Collections.synchronizedList(mutableListOf<MessageClient.OnMessageReceivedListener>())
    private var listenerService: WearableListenerService? = null
    private var nextRequestId = 1

    fun connectedNodes(): List<Node> = if (peerConnected) listOf(peer) else emptyList()

    /**
     * Waits (the program sends from its own threads) until at least [count] messages are recorded,
     * and returns them all.
     */
    fun awaitSent(count: Int, timeoutMs: Long = 5000): List<Message> {
        val end = System.currentTimeMillis() + timeoutMs
        while (sent.size < count && System.currentTimeMillis() < end) Thread.sleep(10)
        return sent.toList()
    }

    /**
     * Delivers [text] on [path] from the peer to the program's WearableListenerService (the one its
     * manifest declares for MESSAGE_RECEIVED) and to listeners added on the message client.
     */
    fun deliver(context: Context, path: String, text: String) {
        val event = HostMessageEvent(nextRequestId++, path, text.toByteArray(), peer.id)
        service(context).onMessageReceived(event)
        listeners.toList().forEach { it.onMessageReceived(event) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun service(context: Context): WearableListenerService {
        listenerService?.let { return it }
        val intent = Intent(MessageClient.ACTION_MESSAGE_RECEIVED, Uri.parse("wear://*/"))
            .setPackage(context.packageName)
        val found = context.packageManager.queryIntentServices(intent, 0).firstOrNull()
            ?: error("No WearableListenerService for MESSAGE_RECEIVED in the manifest")
        val clazz = Class.forName(found.serviceInfo.name) as Class<out Service>
        return (Robolectric.buildService(clazz).create().get() as WearableListenerService)
            .also { listenerService = it }
    }

    fun reset() {
        sent.clear()
        peerCapabilities.clear()
        peerCapabilities += RuntimeEnvironment.getApplication().resources.getStringArray(R.array.android_wear_capabilities)
        localCapabilities.clear()
        listeners.clear()
        capabilityListeners.clear()
        listenerService = null
        peerConnected = true
        answersLookups = true
    }

    private class HostMessageEvent(
        private val requestId: Int,
        private val path: String,
        private val data: ByteArray,
        private val source: String
    ) : MessageEvent {
        override fun getRequestId() = requestId
        override fun getPath() = path
        override fun getData() = data
        override fun getSourceNodeId() = source
    }

    private class HostCapability(private val name: String, private val nodes: Set<Node>) : CapabilityInfo {
        override fun getName() = name
        override fun getNodes() = nodes
    }

    class HostMessageClient(private val context: Context) : MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun sendMessage(nodeId: String, path: String, data: ByteArray?): Task<Int> {
            // A thread left over from an earlier run of the program (an earlier test) is not heard.
            if (context.applicationContext !== RuntimeEnvironment.getApplication()) {
                return Tasks.forException(IllegalStateException("This program is no longer running"))
            }
            // A node that is not connected fails the task with IllegalStateException here. Play
            // services fails it with an ApiException.
            if (nodeId != peer.id || !peerConnected) {
                return Tasks.forException(IllegalStateException("Node $nodeId is not connected"))
            }
            sent.add(Message(nodeId, path, String(data ?: ByteArray(0), Charsets.UTF_8)))
            // The task's result is the count of recorded messages, where Play services gives a
            // request id.
            return Tasks.forResult(sent.size)
        }

        override fun sendMessage(nodeId: String, path: String, data: ByteArray?, options: MessageOptions) =
            sendMessage(nodeId, path, data)

        override fun addListener(listener: OnMessageReceivedListener): Task<Void> {
            listeners.add(listener)
            return Tasks.forResult(null)
        }

        /**
         * The uri and filter are ignored, so every delivered message reaches the listener. Play
         * services passes on only the messages whose path matches.
         */
        override fun addListener(listener: OnMessageReceivedListener, uri: Uri, filter: Int) = addListener(listener)

        override fun removeListener(listener: OnMessageReceivedListener): Task<Boolean> =
            Tasks.forResult(listeners.remove(listener))
    }

    class HostNodeClient(private val context: Context) : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun getLocalNode(): Task<Node> = Tasks.forResult(WearableHost.localNode)
        override fun getConnectedNodes(): Task<List<Node>> =
            if (answersLookups) Tasks.forResult(connectedNodes())
            else Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED)))
        override fun getCompanionPackageForNode(nodeId: String): Task<String> = Tasks.forResult(context.packageName)
    }

    class HostCapabilityClient(context: Context) : CapabilityClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        /**
         * The filter is ignored, so only connected nodes count, even for FILTER_ALL. In Play
         * services, FILTER_ALL also names nodes that are not connected now.
         */
        override fun getCapability(name: String, filter: Int): Task<CapabilityInfo> =
            Tasks.forResult(HostCapability(name, if (name in peerCapabilities) connectedNodes().toSet() else emptySet()))

        override fun getAllCapabilities(filter: Int): Task<Map<String, CapabilityInfo>> =
            Tasks.forResult(peerCapabilities.associateWith { HostCapability(it, connectedNodes().toSet()) })

        override fun addLocalCapability(name: String): Task<Void> {
            localCapabilities.add(name)
            return Tasks.forResult(null)
        }

        override fun removeLocalCapability(name: String): Task<Void> {
            localCapabilities.remove(name)
            return Tasks.forResult(null)
        }

        /**
         * The capability name is ignored. In Play services, the listener hears only that
         * capability's changes.
         */
        override fun addListener(listener: OnCapabilityChangedListener, name: String): Task<Void> {
            capabilityListeners.add(listener)
            return Tasks.forResult(null)
        }

        override fun removeListener(listener: OnCapabilityChangedListener, name: String) = removeListener(listener)
        override fun addListener(listener: OnCapabilityChangedListener, uri: Uri, filter: Int) = addListener(listener, uri.toString())
        override fun removeListener(listener: OnCapabilityChangedListener): Task<Boolean> =
            Tasks.forResult(capabilityListeners.remove(listener))
    }
}
