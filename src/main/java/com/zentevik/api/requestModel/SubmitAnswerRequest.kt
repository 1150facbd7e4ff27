/*
 * Pairs a question_id with an answer, both nullable, under identical Gson keys.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class SubmitAnswerRequest(

    @SerializedName("question_id")
    var question_id: String? = null,

    @SerializedName("answer")
    var answer: String? = null
)
