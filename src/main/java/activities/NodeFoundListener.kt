package activities

import com.google.android.gms.wearable.Node
import com.zentevik.ui.activity.PairGoogleWatch

/**
 * A watch with the ZenteVik app was found: the screen keeps it as the watch to pair.
 */
class NodeFoundListener(private val watch: PairGoogleWatch) : (Node) -> Unit {
    override fun invoke(node: Node) {
        watch.isDeviceFound = true
        watch.deviceName = node.displayName
        // The Wearable node id is kept as the device address.
        watch.deviceAddress = node.id
    }
}
