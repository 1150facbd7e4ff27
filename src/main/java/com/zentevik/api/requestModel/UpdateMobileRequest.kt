package com.zentevik.api.requestModel

/**
 * These fields carry no @SerializedName annotations, and both countrycode and mobile_number default to null.
 */
data class UpdateMobileRequest(
    var countrycode: String? = null,
    var mobile_number: String? = null,
)
