/*
 * DSL marker annotation applied to the broadcast receiver builder function.
 */
package com.zentevik.activity.dsl.broadcastreceiver

@DslMarker
annotation class BroadcastReceiverDsl
