package com.zentevik.api.requestModel

/**
 * These fields carry no b_2 annotations, and both countrycode and mobile_number default to null.
 */
data class UpdateMobileRequest(
    var countrycode: String? = null,
    var mobile_number: String? = null,
)
