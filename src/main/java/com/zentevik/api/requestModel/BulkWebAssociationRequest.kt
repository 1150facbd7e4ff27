/*
 * Gson-mapped payload pairing an identifier with a list of WebtokensItem entries; the list and
 * each element may be null.
 */
package com.zentevik.api.requestModel

import com.zentevik.api.responseModel.WebtokensItem
import com.google.gson.annotations.SerializedName

data class BulkWebAssociationRequest(
    @SerializedName("identifier")
    var identifier:String?=null,
    @SerializedName("webtokens")
    var webtokens:List<WebtokensItem?>?=null
)
