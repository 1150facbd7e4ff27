/*
 * Gson payload bundling lists of preferences, devices, terms, privacy items, questions and session
 * codes, plus the sessionmore flag.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Each list and each element may be null, so readers must check both.
 */
data class Data(

    @field:SerializedName("preferences") val preferences: List<PreferencesItem?>? = null,

    @field:SerializedName("devices") val devices: List<DevicesItem?>? = null,

    @field:SerializedName("terms") val terms: List<TermsItem?>? = null,

    @field:SerializedName("privacy") val privacy: List<PrivacyItem?>? = null,

	@field:SerializedName("questions") val questions: List<Questions?>? = null,

	@field:SerializedName("sessionCodes") val sessionCodes: List<SessionCodesItem?>? = null,

    @field:SerializedName("sessionmore") val sessionmore: Boolean? = null

    )
