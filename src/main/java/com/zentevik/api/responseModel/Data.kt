package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each list and its items may be null; sessionmore stays null, not false, when the key is absent.
 */
data class Data(

    @field:b_2("preferences") val preferences: List<PreferencesItem?>? = null,

    @field:b_2("devices") val devices: List<DevicesItem?>? = null,

    @field:b_2("terms") val terms: List<TermsItem?>? = null,

    @field:b_2("privacy") val privacy: List<PrivacyItem?>? = null,

	@field:b_2("questions") val questions: List<Questions?>? = null,

	@field:b_2("sessionCodes") val sessionCodes: List<SessionCodesItem?>? = null,

    @field:b_2("sessionmore") val sessionmore: Boolean? = null

    )
