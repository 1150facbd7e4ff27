package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null, so an argument-less instance holds neither a question id nor an
 * answer.
 */
data class SubmitAnswerRequest(

    @b_2("question_id")
    var question_id: String? = null,

    @b_2("answer")
    var answer: String? = null
)
