/*
 * Gson model of one customer analysis: two image URLs, a label, an immersion range with its group
 * text, and timestamps kept as plain strings.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when a key is absent; an explicit JSON null still leaves the field null.
 */
data class CustomerAnalysis(

    @field:SerializedName("primary_image_url")
    val primaryImageUrl: String? ="",

    @field:SerializedName("secondary_image_url")
    val secondaryImageUrl: String? = "",

    @field:SerializedName("primary_label")
    val primaryLabel: String? = "",

    @field:SerializedName("analysis_id")
    val analysisId: Int? = 0,

    @field:SerializedName("immersion_min")
    val immersionMin: Int? = 0,

    @field:SerializedName("immersion_max")
    val immersionMax: Int? = 0,

    @field:SerializedName("created_at")
    val createdAt: String? = "",

    @field:SerializedName("updated_at")
    val updatedAt: String? = "",

    @field:SerializedName("group_immersion_text")
    val groupImmersionText: String? = ""
)
