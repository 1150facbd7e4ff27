package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the snake_case JSON key in its @SerializedName annotation, so renaming a property leaves
 * the mapping unchanged, while editing an annotation string changes which key is read. Fields
 * typed Any? take whatever JSON value arrives, so callers must check the type before use. The
 * String fields startedAt, endedAt, smallThumbnail and participantStatus default to empty rather
 * than null. A reflective parser may still leave them null despite the non-null type.
 */
data class DataItem(
    @SerializedName("disable_fingerpulse")
    var disableFingerPulse: Boolean? = false,

    @SerializedName("cancelled_at")
    val cancelledAt: Any? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("icon_stimulus_id")
    val iconStimulusId: Any? = null,

    @SerializedName("scheduled_start_at")
    var scheduledStartAt: String? = null,

    @SerializedName("session_title")
    var sessionTitle: String? = null,

    @SerializedName("related_session_id")
    val relatedSessionId: Any? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("session_description")
    val sessionDescription: String? = null,

    @SerializedName("session_category")
    val sessionCategory: String? = null,

    @SerializedName("session_type")
    val sessionType: String? = null,

    @SerializedName("session_status")
    var sessionStatus: String? = null,

    @SerializedName("owner_user_id")
    val ownerUserId: String? = null,

    @SerializedName("scheduled_end_at")
    var scheduledEndAt: String? = null,

    @SerializedName("session_code")
    val sessionCode: String? = null,

    @SerializedName("stimulus")
    val stimulus: List<StimulusItem?>? = null,

    @SerializedName("tag_cloud")
    val tagCloud: Any? = null,

    @SerializedName("session_id")
    val sessionId: String? = null,

    @SerializedName("deleted_at")
    val deletedAt: Any? = null,

    @SerializedName("created_by")
    val createdBy: String? = null,

    @SerializedName("completed_at")
    val completedAt: String? = null,

    @SerializedName("background_stimulus_id")
    val backgroundStimulusId: Any? = null,

    @SerializedName("updated_by")
    val updatedBy: Any? = null,

    @SerializedName("started_at")
    var startedAt: String = "",

    @SerializedName("active_at")
    val activeAt: Any? = null,

    @SerializedName("ended_at")
    val endedAt: String = "",

    @SerializedName("small_thumbnail")
    val smallThumbnail: String = "",


    @SerializedName("large_thumbnail")
    var largeThumbnail: String? = "",

    @SerializedName("participant_status")
    val participantStatus: String = "",


    @SerializedName("experience_length")
    val experienceLength: String? = null,


    @SerializedName("survey_link")
    val surveyLink: String? = "",

    @SerializedName("reel_sessions")
    val reelSessions: ArrayList<String>? = arrayListOf(),
)
