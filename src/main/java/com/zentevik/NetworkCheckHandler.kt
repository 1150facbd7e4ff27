package com.zentevik

import io.reactivex.functions.Consumer

/**
 * Takes the result of the start-up network check and keeps it in ZenteVik.isNetworkConnected.
 */
object NetworkCheckHandler : Consumer<Boolean> {
    override fun accept(isConnected: Boolean) {
        // Each result overwrites the last, so the field holds the latest check.
        ZenteVik.isNetworkConnected = isConnected
    }
}
