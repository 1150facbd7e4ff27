package activities

import com.zentevik.ui.activity.PairGoogleWatch

/**
 * A deep link arrived while the screen is open: a link naming a device moves the pairing one page
 * on.
 */
class DeepLinkObserver(private val watch: PairGoogleWatch) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value names no device; a destroyed screen has no pager to move.
        if (value == null || watch.isDestroyed) return
        watch.advancePage(watch.binding.sensorViewPagerGoogleWatch.currentItem)
    }
}
