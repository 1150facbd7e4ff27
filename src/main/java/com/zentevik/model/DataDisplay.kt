/*
 * Groups nullable display values, each defaulting to null; only distance is numeric, and every
 * other field is a string.
 */
package com.zentevik.model

data class DataDisplay (
        var battery: String? = null,
        var heartRate: String? = null,
        var manufacturer: String? = null,
        var distance: Double? = null,
        var signal: String? = null,
        var message: String? = null,
        var identifier: String? = null
         )
