/*
 * Gson-mapped payload holding one nullable identifier, serialized under the key identifier.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class CheckSessionRequest(
    @SerializedName("identifier")
    var identifier:String?=null
)
