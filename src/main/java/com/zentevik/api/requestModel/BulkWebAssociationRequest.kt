package com.zentevik.api.requestModel

import com.zentevik.api.responseModel.WebtokensItem
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both the list and each of its items may be null.
 */
data class BulkWebAssociationRequest(
    @b_2("identifier")
    var identifier:String?=null,
    @b_2("webtokens")
    var webtokens:List<WebtokensItem?>?=null
)
