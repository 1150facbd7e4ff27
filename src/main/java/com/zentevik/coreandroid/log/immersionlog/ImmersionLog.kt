/*
 * Logging contract in which every method defaults to a no-op, so only TAG must be implemented.
 */
package com.zentevik.coreandroid.log.immersionlog

interface ImmersionLog {

    fun d(log: String) {}

    fun d(tag: String, log: String) {}

    fun e(log: String) {}

    fun e(tag: String, log: String) {}

    fun i(log: String) {}

    fun i(tag: String, log: String) {}

    val TAG: String
}
