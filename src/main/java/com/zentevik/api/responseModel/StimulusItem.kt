/*
 * Gson maps one JSON stimulus record onto this immutable holder, using the snake_case keys named
 * in the SerializedName annotations. The thumbnails key holds a nested list that is parsed into
 * ThumbnailsItem objects the same way.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Unlike SessionCodesItem, timestamps here are Long numbers. A fractional JSON value for a Long or
 * Int field makes parsing fail. Every field is nullable and defaults to null, so callers must
 * null-check each one. sortId and sortOrder are separate keys with different types.
 */
data class StimulusItem(
	@SerializedName("stimulus_id")
	val stimulusId: String? = null,
	@SerializedName("stimulus_alias")
	val stimulusAlias: String? = null,
	@SerializedName("stimulus_type")
	val stimulusType: String? = null,
	@SerializedName("created_at")
	val createdAt: Long? = null,
	@SerializedName("stimulus_status")
	val stimulusStatus: String? = null,
	@SerializedName("stimulus_link")
	val stimulusLink: String? = null,
	@SerializedName("created_by")
	val createdBy: String? = null,
	@SerializedName("sort_id")
	val sortId: String? = null,
	@SerializedName("stimulus_video_length")
	val stimulusVideoLength: Int? = null,
	@SerializedName("stimulus_description")
	val stimulusDescription: String? = null,
	@SerializedName("updated_at")
	val updatedAt: Long? = null,
	@SerializedName("user_id")
	val userId: String? = null,
	@SerializedName("file_id")
	val fileId: String? = null,
	@SerializedName("tenantid")
	val tenantid: String? = null,
	@SerializedName("stream_type")
	val streamType: String? = null,
	@SerializedName("id")
	val id: String? = null,
	@SerializedName("thumbnails")
	val thumbnails: List<ThumbnailsItem>? = null,
	@SerializedName("sort_order")
	val sortOrder: Int? = null,
	@SerializedName("validation")
	val validation: String? = null
)
