/*
 * Builds a MessageSenderDslModel from the setup lambda and sends its message string, encoded as
 * UTF-8 bytes, to a wearable node through the Play services message client. The returned task
 * reports its result later: the success listener gets its Int result and the failure listener gets
 * its exception. If sending throws straight away, the error is logged and passed to the same
 * failure callback, and null is returned in place of a task.
 */
@file:JvmName("MessageSenderDslKt")

package com.zentevik.services.dsl.messagesender

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.Wearable
import com.zentevik.services.dsl.messagesender.model.MessageSenderDslModel
import com.zentevik.utils.ImmersionLog
import kotlin.text.Charsets

@MessageSenderDsl
fun messageTask(context: Context, setup: (MessageSenderDslModel.() -> Unit)): Task<Int>? {
    val messageSenderDslModel = MessageSenderDslModel().apply { setup() }
    var task: Task<Int>? = null
    try {
        // The model's nodeId and path are passed unchecked, so values the lambda never set reach
        // sendMessage as their String.empty defaults.
        task = Wearable.getMessageClient(context).sendMessage(messageSenderDslModel.nodeId, messageSenderDslModel.path, messageSenderDslModel.message.toByteArray(Charsets.UTF_8))
        task.addOnSuccessListener { result ->
            messageSenderDslModel.onSuccessListener?.let { it(result) }
        }
        task.addOnFailureListener { exception ->
            messageSenderDslModel.onFailureListener?.let { it(exception) }
        }
    } catch (e: RuntimeExecutionException) {
        ImmersionLog.e("Runtime Execution Exception: ${e.stackTraceToString()}")
        messageSenderDslModel.onFailureListener?.let { it(e) }
    } catch (e: ApiException) {
        ImmersionLog.e("Runtime Execution Exception: ${e.stackTraceToString()}")
        messageSenderDslModel.onFailureListener?.let { it(e) }
    } catch (e: Exception) {
        ImmersionLog.e("Runtime Execution Exception: ${e.stackTraceToString()}")
        messageSenderDslModel.onFailureListener?.let { it(e) }
    }
    // Null only when sendMessage threw before the task was assigned; a returned task can still
    // fail later.
    return task
}
