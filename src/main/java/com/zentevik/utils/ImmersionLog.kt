/*
 * Wraps android.util.Log behind a global switch: every method drops its message unless
 * setEnabled(true) was called, and the one-argument forms use a shared tag that setTAG replaces.
 * Both settings live in the companion, so they apply process-wide.
 */
package com.zentevik.utils

import android.util.Log

class ImmersionLog {

    companion object {

        private var TAG = "ImmersionLog"
        /**
         * Off by default, so nothing is logged until enabled.
         */
        private var writeLogs = false

        fun setEnabled(enabled: Boolean) {
            writeLogs = enabled
        }

        fun setTAG(TAG: String) {
            this.TAG = TAG
        }


        fun d(logMessage: String) {
            if (writeLogs)
                Log.d(TAG, logMessage)
        }

        fun e(logMessage: String) {
            if (writeLogs)
                Log.e(TAG, logMessage)
        }

        fun i(logMessage: String) {
            if (writeLogs)
                Log.i(TAG, logMessage)
        }

        fun d(tag: String, logMessage: String) {
            if (writeLogs)
                Log.d(tag, logMessage)
        }

        fun e(tag: String, logMessage: String) {
            if (writeLogs)
                Log.e(tag, logMessage)
        }

        fun i(tag: String, logMessage: String) {
            if (writeLogs)
                Log.i(tag, logMessage)
        }
    }

}
