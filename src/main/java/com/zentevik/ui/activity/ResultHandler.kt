/*
 * Receives results on the given Handler. Codes 0 and 1 are accepted silently, and any other code
 * throws IllegalStateException.
 */
package com.zentevik.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

internal class ResultHandler(handler: Handler) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode != 0 && resultCode != 1) {
            error("Unexpected result $resultCode")
        }
    }
}
