/*
 * Marker annotation placed on the status and properties builder functions.
 */
package com.zentevik.services.dsl.ongoingactivity

annotation class OngoingActivityDsl
