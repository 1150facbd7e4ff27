/*
 * Holds one activity log entry as parsed from JSON, with each field named after its JSON key.
 */
package com.zentevik.connection.network.repository

import androidx.annotation.Keep

/**
 * The fields et, lat, lon and ts are read as whole numbers, and all the others as strings.
 */
@Keep
data class ActivityLogResponseItem(
    var action: String,
    var aid: String,
    var btry: String,
    var cau: String,
    var cn: String,
    var cv: String,
    var did: String,
    var et: Int,
    var identifier: String,
    var lat: Int,
    var lon: Int,
    var mid: String,
    var mn: String,
    var ms: String,
    var nt: String,
    var osn: String,
    var osv: String,
    var status: String,
    var ts: Int
)
