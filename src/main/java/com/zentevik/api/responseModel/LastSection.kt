/*
 * Gson fills this from one reply holding content, button and sharing text fields.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string when its key is absent, but an explicit JSON null still
 * stores null.
 */
data class LastSection(
	@SerializedName("content_id") val contentId: String? = "",
	@SerializedName("title") val title: String? = "",
	@SerializedName("image_url") val imageUrl: String? = "",
	@SerializedName("text_content") val textContent: String? = "",
	@SerializedName("button_name") val buttonName: String? = "",
	@SerializedName("button_link") val buttonLink: String? = "",
	@SerializedName("created_at") val createdAt: String? = "",
	@SerializedName("sharing_subject_line") val sharingSubjectLine: String? = "",
	@SerializedName("sharing_body_texts") val sharingBodyTexts: String? = ""
)
