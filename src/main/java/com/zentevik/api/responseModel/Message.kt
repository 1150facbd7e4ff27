/*
 * Carries an API message with its code, request id and retry hints.
 */
package com.zentevik.api.responseModel

data class Message(
    val code: String,
    val message: String,
    val requestId: String,
    val retryDelay: Double,
    val retryable: Boolean,
    val statusCode: Int,
    val time: String,
)
