/*
 * One graph point: a timestamp kept as an unparsed string, and its immersion index, defaulting to
 * zero.
 */
package com.zentevik.connection.network.repository

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GraphObject(
    @SerializedName("time_stamp")
    var time_stamp: String,
    @SerializedName("immersion_index")
    var immersion_index: Int=0
)
