package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as Json

/**
 * Maps one question record from the API, with up to ten options, optionA to optionJ, kept as
 * separate fields. Every field defaults to null, so a key absent from the response leaves it null.
 */
data class Questions(

	@Json("question_id")
	val questionId: String? = null,

	@Json("question")
	var question: String? = null,

	@Json("optionA")
	var optionA: String? = null,

	@Json("optionB")
	var optionB: String? = null,

	@Json("optionC")
	var optionC: String? = null,

	@Json("optionD")
	var optionD: String? = null,

	@Json("optionE")
	var optionE: String? = null,

	@Json("optionF")
	var optionF: String? = null,

	@Json("optionG")
	var optionG: String? = null,

	@Json("optionH")
	var optionH: String? = null,

	@Json("optionI")
	var optionI: String? = null,

	@Json("optionJ")
	var optionJ: String? = null,

	@Json("created_at")
	var createdAt: String? = null,

	@Json("updated_at")
	var updatedAt: String? = null,

	@Json("user_questions")
	var userQuestions: UserQuestions? = null
)
