/*
 * Models a graph response: overall color, context and tier labels with an overall index, plus
 * timestamped immersion points, each read from its snake_case JSON key.
 */
package com.zentevik.connection.network.repository

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GraphDataResponse(
    @SerializedName("overall_color_indicator")
    var overall_color_indicator:String,
    @SerializedName("overall_context_indicator")
    var overall_context_indicator:String,
    @SerializedName("overall_index")
    var overall_index:Int=0,
    @SerializedName("overall_tier_indicator")
    var overall_tier_indicator:String,
    @SerializedName("data")
    var data:ArrayList<GraphObject>
)
