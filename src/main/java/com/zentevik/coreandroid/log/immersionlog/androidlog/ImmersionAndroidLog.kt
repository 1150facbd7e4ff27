/*
 * Writes log messages to android Log, passing each call through the context's runIfDebug helper,
 * which decides whether the block runs. The one-argument overloads log under the fixed TAG, and
 * the two-argument overloads log under the caller's tag. The injected context is kept for the
 * object's whole life.
 */
package com.zentevik.coreandroid.log.immersionlog.androidlog

import android.content.Context
import android.util.Log
import com.zentevik.coreandroid.context.extensions.runIfDebug
import com.zentevik.coreandroid.log.immersionlog.ImmersionLog
import javax.inject.Inject

class ImmersionAndroidLog @Inject constructor(
    private val context: Context
): ImmersionLog {

    /**
     * Evaluated once on first access, and always yields the same string.
     */
    override val TAG: String by lazy {
        "ImmersionLog"
    }

    override fun d(log: String) {
        context.runIfDebug {
            Log.d(TAG, log)
        }
    }

    override fun d(tag: String, log: String) {
        context.runIfDebug {
            Log.d(tag, log)
        }
    }

    override fun e(log: String) {
        context.runIfDebug {
            Log.e(TAG, log)
        }
    }

    override fun e(tag: String, log: String) {
        context.runIfDebug {
            Log.e(tag, log)
        }
    }

    override fun i(log: String) {
        context.runIfDebug {
            Log.i(TAG, log)
        }
    }

    override fun i(tag: String, log: String) {
        context.runIfDebug {
            Log.i(tag, log)
        }
    }
}
