/*
 * Holds one question parsed from JSON with Gson, with each @SerializedName mapping a JSON key to a
 * property. It allows up to ten answer options, optionA to optionJ, and a nested UserQuestions
 * object under "user_questions".
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a missing key stays null. Only questionId is
 * val; the others can be reassigned after parsing.
 */
data class Questions(

	@SerializedName("question_id")
	val questionId: String? = null,

	@SerializedName("question")
	var question: String? = null,

	@SerializedName("optionA")
	var optionA: String? = null,

	@SerializedName("optionB")
	var optionB: String? = null,

	@SerializedName("optionC")
	var optionC: String? = null,

	@SerializedName("optionD")
	var optionD: String? = null,

	@SerializedName("optionE")
	var optionE: String? = null,

	@SerializedName("optionF")
	var optionF: String? = null,

	@SerializedName("optionG")
	var optionG: String? = null,

	@SerializedName("optionH")
	var optionH: String? = null,

	@SerializedName("optionI")
	var optionI: String? = null,

	@SerializedName("optionJ")
	var optionJ: String? = null,

	@SerializedName("created_at")
	var createdAt: String? = null,

	@SerializedName("updated_at")
	var updatedAt: String? = null,

	@SerializedName("user_questions")
	var userQuestions: UserQuestions? = null
)
