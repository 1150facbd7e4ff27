/*
 * Holds a session report parsed from JSON with Gson. It keeps the session's title, type, length,
 * start and end times, and thumbnails, along with nested immersion, safety and customer analysis
 * objects. Each @SerializedName maps a JSON key to a property.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * The string properties default to "" and the nested objects default to null. Because every type
 * is nullable, an explicit JSON null can still set any field to null. All properties are val, so
 * they are read-only after parsing.
 */
data class ReportData(

    @SerializedName("session_title")
    val sessionTitle: String? = "",

    @SerializedName("participant_immersion")
    val participantImmersion: ParticipantImmersion? = null,

    @SerializedName("participant_immersion_text")
    val participantImmersionText: String? = null,

    @SerializedName("participant_safety_text")
    val participantSafetyText: String? = null,

    @SerializedName("overall_immersion")
    val overallImmersion: OverallImmersion? = null,

    @SerializedName("small_thumbnail")
    val smallThumbnail: String? = "",

    @SerializedName("overall_safety")
    val overallSafety: OverallSafety? = null,

    @SerializedName("session_length")
    val sessionLength: String? = "",

    @SerializedName("participant_safety")
    val participantSafety: ParticipantSafety? = null,

    @SerializedName("customer_analysis")
    val customerAnalysis: CustomerAnalysis? = null,

    @SerializedName("session_type")
    val sessionType: String? = "",

    @SerializedName("start_at")
    val startAt: String? = "",

    @SerializedName("ended_at")
    val endedAt: String? = "",

    @SerializedName("large_thumbnail")
    val largeThumbnail: String? = ""
)
