/*
 * Gson maps a JSON session-code entry onto this immutable holder, keyed by the SerializedName
 * annotations.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Both timestamps stay raw strings, and missing keys leave fields null.
 */
data class SessionCodesItem(
	@SerializedName("updated_at")
	val updatedAt: String? = null,
	@SerializedName("session_code")
	val sessionCode: String? = null,
	@SerializedName("last_step")
	val lastStep: String? = null,
	@SerializedName("last_step_at")
	val lastStepAt: String? = null
)
