/*
 * Holds one entry of a JSON response in which Gson fills these fields by reflection, matching each
 * JSON key to the property whose SerializedName names it, not to the Kotlin name. Because the
 * annotations use the field target, they sit on the backing fields that Gson reads and writes.
 * Values typed as Any take whatever shape the JSON has: Gson gives strings, booleans, numbers as
 * Double, objects as maps and arrays as lists. Nested values such as safety, immersion, analysis,
 * last section and moments are parsed into their own types.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson can build the object through it. As a result, a key missing from the JSON keeps the default
 * shown here: creatorFirstName, creatorLastName, fromClip and toClip stay as empty strings, and
 * toEpoch and fromEpoch stay 0. A key sent with an explicit JSON null overwrites a nullable field
 * with null, even where the default is an empty string. Several keys map to properties with
 * different names, for example start_at to startedAt and session_tenant_id to tenantId, so the key
 * must be changed only in the annotation.
 */
data class GetDeeperResultResponseDataItem(

	@field:SerializedName("cancelled_at")
	val cancelledAt: Any? = null,

	@field:SerializedName("session_subcategory")
	val sessionSubcategory: String? = null,

	@field:SerializedName("session_trim_from")
	val sessionTrimFrom: Any? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("session_tenant_id")
	val tenantId: String? = null,


	@field:SerializedName("stimulus_status")
	val stimulusStatus: String? = null,

	@field:SerializedName("stimulus_link")
	val stimulusLink: String? = null,

	@field:SerializedName("play_url")
	val playUrl: String? = null,

	@field:SerializedName("icon_stimulus_id")
	val iconStimulusId: Any? = null,

	@field:SerializedName("scheduled_start_at")
	val scheduledStartAt: String? = null,

	@field:SerializedName("session_title")
	val sessionTitle: String? = null,

	@field:SerializedName("creator_first_name")
	val creatorFirstName: String? = "",

	@field:SerializedName("creator_last_name")
	val creatorLastName: String? = "",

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

	@field:SerializedName("tag_cloud")
	val tagCloud: Any? = null,

	@field:SerializedName("session_id")
	val sessionId: String? = null,

	@field:SerializedName("deleted_at")
	val deletedAt: Any? = null,

	@field:SerializedName("created_by")
	val createdBy: String? = null,

	@field:SerializedName("completed_at")
	val completedAt: String? = null,

	@field:SerializedName("to_epoch")
	val toEpoch: Long = 0,

	@field:SerializedName("from_epoch")
	val fromEpoch: Long = 0,

	@field:SerializedName("experience_length")
	val experienceLength: String? = null,

	@field:SerializedName("stimulus_id")
	val stimulusId: String? = null,

	@field:SerializedName("background_stimulus_id")
	val backgroundStimulusId: Any? = null,

	@field:SerializedName("updated_by")
	val updatedBy: Any? = null,

	@field:SerializedName("start_at")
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
	val participantImmersion: ParticipantImmersion? = null,

	@field:SerializedName("overall_immersion")
	val overallImmersion: ParticipantImmersion? = null,

	@field:SerializedName("participant_immersion_text")
	val participantImmersionText: String? = null,

	@field:SerializedName("customer_analysis")
	val customerAnalysis: CustomerAnalysis? = null,

	@field:SerializedName("from_clip")
	val fromClip: String? = "",

	@field:SerializedName("to_clip")
	val toClip: String? = "",

	@field:SerializedName("last_section")
	val lastSection: LastSection? = null,

	@field:SerializedName("best_moments")
	val bestMoments: ArrayList<Moments>? = null,

	@field:SerializedName("worst_moments")
	val worstMoments: ArrayList<Moments>? = null

)
