package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Absent keys fall back to empty strings and zero, so a missing analysisId reads as 0 and cannot
 * be told from a real zero without other checks.
 */
data class CustomerAnalysis(

    @field:b_2("primary_image_url")
    val primaryImageUrl: String? ="",

    @field:b_2("secondary_image_url")
    val secondaryImageUrl: String? = "",

    @field:b_2("primary_label")
    val primaryLabel: String? = "",

    @field:b_2("analysis_id")
    val analysisId: Int? = 0,

    @field:b_2("immersion_min")
    val immersionMin: Int? = 0,

    @field:b_2("immersion_max")
    val immersionMax: Int? = 0,

    @field:b_2("created_at")
    val createdAt: String? = "",

    @field:b_2("updated_at")
    val updatedAt: String? = "",

    @field:b_2("group_immersion_text")
    val groupImmersionText: String? = ""
)
