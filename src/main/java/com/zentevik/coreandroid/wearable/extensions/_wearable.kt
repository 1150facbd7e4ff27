/*
 * Asks the Wearable node client for the currently connected nodes and waits for the result. Any
 * failure while waiting gives an empty list.
 */
package com.zentevik.coreandroid.wearable.extensions

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.ExecutionException

fun connectedNodes(context: Context): List<Node> =
	try {
		// Tasks.await blocks the calling thread, so this must not be called from the main thread.
		Tasks.await(Wearable.getNodeClient(context).connectedNodes)
	} catch (e: RuntimeExecutionException) {
		emptyList()
	} catch (e: ApiException) {
		emptyList()
	} catch (e: ExecutionException) {
		emptyList()
	} catch (e: InterruptedException) {
		emptyList()
	}
