package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as Json

/**
 * Fields default to empty strings rather than null, so an absent key reads as "", though an
 * explicit JSON null can still arrive.
 */
data class LastSection(
	@Json("content_id") val contentId: String? = "",
	@Json("title") val title: String? = "",
	@Json("image_url") val imageUrl: String? = "",
	@Json("text_content") val textContent: String? = "",
	@Json("button_name") val buttonName: String? = "",
	@Json("button_link") val buttonLink: String? = "",
	@Json("created_at") val createdAt: String? = "",
	@Json("sharing_subject_line") val sharingSubjectLine: String? = "",
	@Json("sharing_body_texts") val sharingBodyTexts: String? = ""
)
