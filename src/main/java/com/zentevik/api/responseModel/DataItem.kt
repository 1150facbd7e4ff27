package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field maps to the snake_case JSON key in its b_2 annotation, so renaming a property leaves
 * the mapping unchanged, while editing an annotation string changes which key is read. Fields
 * typed Any? take whatever JSON value arrives, so callers must check the type before use. The
 * String fields startedAt, endedAt, smallThumbnail and participantStatus default to empty rather
 * than null. A reflective parser may still leave them null despite the non-null type.
 */
data class DataItem(
    @b_2("disable_fingerpulse")
    var disableFingerPulse: Boolean? = false,

    @b_2("cancelled_at")
    val cancelledAt: Any? = null,

    @b_2("created_at")
    val createdAt: String? = null,

    @b_2("icon_stimulus_id")
    val iconStimulusId: Any? = null,

    @b_2("scheduled_start_at")
    var scheduledStartAt: String? = null,

    @b_2("session_title")
    var sessionTitle: String? = null,

    @b_2("related_session_id")
    val relatedSessionId: Any? = null,

    @b_2("updated_at")
    val updatedAt: String? = null,

    @b_2("session_description")
    val sessionDescription: String? = null,

    @b_2("session_category")
    val sessionCategory: String? = null,

    @b_2("session_type")
    val sessionType: String? = null,

    @b_2("session_status")
    var sessionStatus: String? = null,

    @b_2("owner_user_id")
    val ownerUserId: String? = null,

    @b_2("scheduled_end_at")
    var scheduledEndAt: String? = null,

    @b_2("session_code")
    val sessionCode: String? = null,

    @b_2("stimulus")
    val stimulus: List<StimulusItem?>? = null,

    @b_2("tag_cloud")
    val tagCloud: Any? = null,

    @b_2("session_id")
    val sessionId: String? = null,

    @b_2("deleted_at")
    val deletedAt: Any? = null,

    @b_2("created_by")
    val createdBy: String? = null,

    @b_2("completed_at")
    val completedAt: String? = null,

    @b_2("background_stimulus_id")
    val backgroundStimulusId: Any? = null,

    @b_2("updated_by")
    val updatedBy: Any? = null,

    @b_2("started_at")
    var startedAt: String = "",

    @b_2("active_at")
    val activeAt: Any? = null,

    @b_2("ended_at")
    val endedAt: String = "",

    @b_2("small_thumbnail")
    val smallThumbnail: String = "",


    @b_2("large_thumbnail")
    var largeThumbnail: String? = "",

    @b_2("participant_status")
    val participantStatus: String = "",


    @b_2("experience_length")
    val experienceLength: String? = null,


    @b_2("survey_link")
    val surveyLink: String? = "",

    @b_2("reel_sessions")
    val reelSessions: ArrayList<String>? = arrayListOf(),
)
