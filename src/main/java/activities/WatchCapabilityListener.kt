package activities

import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * The watches with the ZenteVik app changed (installed, removed, out of reach): the screen's
 * found watch follows them.
 */
class WatchCapabilityListener(private val watch: PairGoogleWatch) : CapabilityClient.OnCapabilityChangedListener {
    override fun onCapabilityChanged(info: CapabilityInfo) {
        watch.nearbyNodes = info.nodes.filter { it.isNearby }
        // Found counts any node with the app, near or not; nearbyNodes keeps only the nearby ones.
        watch.isDeviceFound = info.nodes.isNotEmpty()
        // With no nodes, nothing is passed on.
        info.nodes.forEach { node -> watch.watchManager?.onNodeFound?.invoke(node) }
    }
}
