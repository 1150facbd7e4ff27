package wear

import com.zentevik.coreandroid.wearable.extensions.connectedNodes

/**
 * Looks up the watches connected to this phone (off the main thread: the lookup blocks) and tells
 * the screen whether there is one.
 */
class ConnectedNodesTask(private val manager: WatchManager) : Runnable {
    override fun run() {
        val nodes = connectedNodes(manager.application)
        manager.onMain { screen ->
            screen.connectedNodes = nodes.toSet()
            // Set through onMain, so a destroyed screen receives nothing.
            screen.isWearDeviceAvailable = nodes.isNotEmpty()
        }
    }
}
