/*
 * Holds the status text set inside a status builder block.
 */
package com.zentevik.services.dsl.ongoingactivity.model

data class OngoingActivityStatusDslModel(
    var text : String = ""
)
