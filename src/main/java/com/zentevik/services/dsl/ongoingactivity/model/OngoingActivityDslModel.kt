/*
 * Holds an ongoing-activity description filled in by nested builder lambdas. Each builder makes a
 * fresh sub-model, runs the setup lambda on it, then stores it in the matching field.
 */
package com.zentevik.services.dsl.ongoingactivity.model

import com.zentevik.services.dsl.ongoingactivity.OngoingActivityDsl

data class OngoingActivityDslModel(
    var status : OngoingActivityStatusDslModel = OngoingActivityStatusDslModel(),
    var properties : OngoingActivityPropertiesDslModel = OngoingActivityPropertiesDslModel(),
){
    @OngoingActivityDsl
    fun status(
        setup : OngoingActivityStatusDslModel.() -> Unit
    ){
        // Calling status twice drops the first block's values, because a new default model is
        // built each time instead of editing the current one.
        val model = OngoingActivityStatusDslModel()
        model.setup()
        status = model
    }
    @OngoingActivityDsl
    fun properties(
        setup : OngoingActivityPropertiesDslModel.() -> Unit
    ){
        // Same replace-not-merge rule as status, so unset icons return to their defaults.
        val model = OngoingActivityPropertiesDslModel()
        model.setup()
        properties = model
    }
}
