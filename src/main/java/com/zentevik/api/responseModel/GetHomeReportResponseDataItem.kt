/*
 * Holds one record of a home report as Gson decodes it from JSON, with each constructor property
 * bound to a snake_case key through its field-level SerializedName annotation. The class has no
 * behaviour of its own, so data reaches it only through Gson's reflection and callers then read
 * the properties. Timestamps such as created_at or ended_at stay raw strings here, and any parsing
 * or formatting happens wherever they are read.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable and defaults to null, so Kotlin also emits a no-argument
 * constructor, and any key absent from the JSON stays null. Properties typed Any? take whatever
 * Gson's generic object adapter builds, such as a String, a Double for any JSON number, a map or a
 * list. The two nested properties are decoded by their own classes' mappings.
 */
data class GetHomeReportResponseDataItem(

	@field:SerializedName("cancelled_at")
	val cancelledAt: Any? = null,

	@field:SerializedName("session_subcategory")
	val sessionSubcategory: String? = null,

	@field:SerializedName("session_trim_from")
	val sessionTrimFrom: Any? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("stimulus_status")
	val stimulusStatus: String? = null,

	@field:SerializedName("icon_stimulus_id")
	val iconStimulusId: Any? = null,

	@field:SerializedName("scheduled_start_at")
	val scheduledStartAt: String? = null,

	@field:SerializedName("session_title")
	val sessionTitle: String? = null,

	@field:SerializedName("related_session_id")
	val relatedSessionId: Any? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("project_id")
	val projectId: Any? = null,

	@field:SerializedName("small_thumbnail")
	val smallThumbnail: String? = null,

	@field:SerializedName("session_description")
	val sessionDescription: String? = null,

	@field:SerializedName("session_category")
	val sessionCategory: String? = null,

	@field:SerializedName("session_type")
	val sessionType: String? = null,

	@field:SerializedName("session_status")
	val sessionStatus: String? = null,

	@field:SerializedName("large_thumbnail")
	val largeThumbnail: String? = null,

	@field:SerializedName("participant_status")
	val participantStatus: String? = null,

	@field:SerializedName("session_trim_to")
	val sessionTrimTo: Any? = null,

	@field:SerializedName("owner_user_id")
	val ownerUserId: String? = null,

	@field:SerializedName("scheduled_end_at")
	val scheduledEndAt: String? = null,

	@field:SerializedName("session_code")
	val sessionCode: String? = null,

	@field:SerializedName("tag_cloud")
	val tagCloud: Any? = null,

	@field:SerializedName("session_id")
	val sessionId: String? = null,

	@field:SerializedName("agenda_json")
	val agendaJson: Any? = null,

	@field:SerializedName("deleted_at")
	val deletedAt: Any? = null,

	@field:SerializedName("created_by")
	val createdBy: String? = null,

	@field:SerializedName("completed_at")
	val completedAt: String? = null,

	@field:SerializedName("experience_length")
	val experienceLength: String? = null,

	@field:SerializedName("background_stimulus_id")
	val backgroundStimulusId: Any? = null,

	@field:SerializedName("updated_by")
	val updatedBy: Any? = null,

	@field:SerializedName("started_at")
	val startedAt: String? = null,

	@field:SerializedName("active_at")
	val activeAt: Any? = null,

	@field:SerializedName("customer_id")
	val customerId: String? = null,

	@field:SerializedName("ended_at")
	val endedAt: String? = null,

	@field:SerializedName("attended")
	val attended: Boolean? = null,

	@field:SerializedName("custom_completed_at")
	val customCompletedAt: String? = null,

	@field:SerializedName("participant_safety")
	val participantSafety: ParticipantSafety? = null,

	@field:SerializedName("participant_immersion")
	val participantImmersion: ParticipantImmersion? = null
)
