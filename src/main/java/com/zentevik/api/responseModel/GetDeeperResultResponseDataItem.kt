package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor for this class.
 * The Any? properties carry no declared type, so callers must check or cast before use. fromClip,
 * toClip and both creator names default to an empty string rather than null, but a null can still
 * be passed in explicitly, so callers need to handle both. toEpoch and fromEpoch are non-null and
 * default to 0, so an absent value cannot be told apart from a real zero. equals and hashCode
 * compare every property, including the contents of the moment lists. copy() reuses the same
 * ArrayList instances, so changing a list in one copy changes it in the other.
 */
data class GetDeeperResultResponseDataItem(

	@field:b_2("cancelled_at")
	val cancelledAt: Any? = null,

	@field:b_2("session_subcategory")
	val sessionSubcategory: String? = null,

	@field:b_2("session_trim_from")
	val sessionTrimFrom: Any? = null,

	@field:b_2("created_at")
	val createdAt: String? = null,

	@field:b_2("session_tenant_id")
	val tenantId: String? = null,


	@field:b_2("stimulus_status")
	val stimulusStatus: String? = null,

	@field:b_2("stimulus_link")
	val stimulusLink: String? = null,

	@field:b_2("play_url")
	val playUrl: String? = null,

	@field:b_2("icon_stimulus_id")
	val iconStimulusId: Any? = null,

	@field:b_2("scheduled_start_at")
	val scheduledStartAt: String? = null,

	@field:b_2("session_title")
	val sessionTitle: String? = null,

	@field:b_2("creator_first_name")
	val creatorFirstName: String? = "",

	@field:b_2("creator_last_name")
	val creatorLastName: String? = "",

	@field:b_2("related_session_id")
	val relatedSessionId: Any? = null,

	@field:b_2("updated_at")
	val updatedAt: String? = null,

	@field:b_2("project_id")
	val projectId: Any? = null,

	@field:b_2("small_thumbnail")
	val smallThumbnail: String? = null,

	@field:b_2("session_description")
	val sessionDescription: String? = null,

	@field:b_2("session_category")
	val sessionCategory: String? = null,

	@field:b_2("session_type")
	val sessionType: String? = null,

	@field:b_2("session_status")
	val sessionStatus: String? = null,

	@field:b_2("large_thumbnail")
	val largeThumbnail: String? = null,

	@field:b_2("participant_status")
	val participantStatus: String? = null,

	@field:b_2("session_trim_to")
	val sessionTrimTo: Any? = null,

	@field:b_2("owner_user_id")
	val ownerUserId: String? = null,

	@field:b_2("scheduled_end_at")
	val scheduledEndAt: String? = null,

	@field:b_2("tag_cloud")
	val tagCloud: Any? = null,

	@field:b_2("session_id")
	val sessionId: String? = null,

	@field:b_2("deleted_at")
	val deletedAt: Any? = null,

	@field:b_2("created_by")
	val createdBy: String? = null,

	@field:b_2("completed_at")
	val completedAt: String? = null,

	@field:b_2("to_epoch")
	val toEpoch: Long = 0,

	@field:b_2("from_epoch")
	val fromEpoch: Long = 0,

	@field:b_2("experience_length")
	val experienceLength: String? = null,

	@field:b_2("stimulus_id")
	val stimulusId: String? = null,

	@field:b_2("background_stimulus_id")
	val backgroundStimulusId: Any? = null,

	@field:b_2("updated_by")
	val updatedBy: Any? = null,

	@field:b_2("start_at")
	val startedAt: String? = null,

	@field:b_2("active_at")
	val activeAt: Any? = null,

	@field:b_2("customer_id")
	val customerId: String? = null,

	@field:b_2("ended_at")
	val endedAt: String? = null,

	@field:b_2("attended")
	val attended: Boolean? = null,

	@field:b_2("custom_completed_at")
	val customCompletedAt: String? = null,


	@field:b_2("participant_safety")
	val participantSafety: ParticipantSafety? = null,

	@field:b_2("participant_immersion")
	val participantImmersion: ParticipantImmersion? = null,

	@field:b_2("overall_immersion")
	val overallImmersion: ParticipantImmersion? = null,

	@field:b_2("participant_immersion_text")
	val participantImmersionText: String? = null,

	@field:b_2("customer_analysis")
	val customerAnalysis: CustomerAnalysis? = null,

	@field:b_2("from_clip")
	val fromClip: String? = "",

	@field:b_2("to_clip")
	val toClip: String? = "",

	@field:b_2("last_section")
	val lastSection: LastSection? = null,

	@field:b_2("best_moments")
	val bestMoments: ArrayList<Moments>? = null,

	@field:b_2("worst_moments")
	val worstMoments: ArrayList<Moments>? = null

)
