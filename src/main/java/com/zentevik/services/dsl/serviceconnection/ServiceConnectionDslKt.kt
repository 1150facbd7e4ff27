/*
 * Builds an Android ServiceConnection by running a setup lambda on a callbacks model. It then
 * returns an anonymous connection that forwards each system callback to whichever lambda the model
 * holds.
 */
@file:JvmName("ServiceConnectionDslKt")

package com.zentevik.services.dsl.serviceconnection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.zentevik.services.dsl.serviceconnection.model.ServiceConnectionDslModel

@ServiceConnectionDsl
fun serviceConnection(
    setup : ServiceConnectionDslModel.() -> Unit
) : ServiceConnection {
    val model = ServiceConnectionDslModel()
    model.setup()
    return object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // A null callback means this event is simply ignored.
            model.onServiceConnected?.invoke(name, service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            model.onServiceDisconnected?.invoke(name)
        }
    }
}
