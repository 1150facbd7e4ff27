package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as Json

/**
 * Maps a session report from the API. Text fields such as the title, thumbnails, length, type and
 * times default to an empty string, while nested results and their texts default to null, so
 * callers must handle both an empty string and null.
 */
data class ReportData(

    @Json("session_title")
    val sessionTitle: String? = "",

    @Json("participant_immersion")
    val participantImmersion: ParticipantImmersion? = null,

    @Json("participant_immersion_text")
    val participantImmersionText: String? = null,

    @Json("participant_safety_text")
    val participantSafetyText: String? = null,

    @Json("overall_immersion")
    val overallImmersion: OverallImmersion? = null,

    @Json("small_thumbnail")
    val smallThumbnail: String? = "",

    @Json("overall_safety")
    val overallSafety: OverallSafety? = null,

    @Json("session_length")
    val sessionLength: String? = "",

    @Json("participant_safety")
    val participantSafety: ParticipantSafety? = null,

    @Json("customer_analysis")
    val customerAnalysis: CustomerAnalysis? = null,

    @Json("session_type")
    val sessionType: String? = "",

    @Json("start_at")
    val startAt: String? = "",

    @Json("ended_at")
    val endedAt: String? = "",

    @Json("large_thumbnail")
    val largeThumbnail: String? = ""
)
