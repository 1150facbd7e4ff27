/*
 * Gson model of one stored answer to a question, linked to a user and a customer.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON leave nulls.
 */
data class UserQuestions(

	@SerializedName("created_at")
	val createdAt: String? = null,

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("answer")
	val answer: String? = null,

	@SerializedName("question_id")
	val questionId: String? = null,

	@SerializedName("customer_id")
	val customerId: String? = null,

	@SerializedName("user_id")
	val userId: String? = null,

	@SerializedName("id")
	val id: String? = null
)
