package wear

import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

/**
 * Looks up the reachable watches whose ZenteVik app advertises its capability (off the main
 * thread: the lookup blocks) and hands each to the manager's onNodeFound.
 */
class CapabilityTask(private val manager: WatchManager) : Runnable {
    override fun run() {
        val nodes: Set<Node> = try {
            // Tasks.await blocks and throws on the main thread, which is why this runs on
            // WatchManager's executor.
            Tasks.await(
                Wearable.getCapabilityClient(manager.application)
                    .getCapability(CAPABILITY, CapabilityClient.FILTER_REACHABLE)
            ).nodes
        } catch (e: Exception) {
            // A failed lookup counts as no watch, so the screen gets an empty nearby list.
            emptySet()
        }
        manager.onMain { screen ->
            screen.nearbyNodes = nodes.filter { it.isNearby }
            // Called for every reachable node, nearby or not.
            nodes.forEach { manager.onNodeFound?.invoke(it) }
        }
    }

    companion object {
        const val CAPABILITY = "verify_app_immersive_wear_app"
    }
}
