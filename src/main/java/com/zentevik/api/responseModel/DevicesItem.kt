/*
 * Holds one device record decoded by Gson from JSON, with each property bound to its snake_case
 * key through an annotation on the backing field.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor that Gson
 * can use, so any key missing from the JSON stays null. The Any? properties keep whatever Gson
 * produces for the raw JSON value: a number becomes a Double, an object becomes a map and an array
 * becomes a list.
 */
data class DevicesItem(

	@field:SerializedName("sensor_serial")
	val sensorSerial: Any? = null,

	@field:SerializedName("identifier")
	val identifier: String? = null,

	@field:SerializedName("phone_type")
	val phoneType: Any? = null,

	@field:SerializedName("sensor_token")
	val sensorToken: Any? = null,

	@field:SerializedName("active")
	val active: Boolean? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("last_notified_at")
	val lastNotifiedAt: Any? = null,

	@field:SerializedName("sensor_type")
	val sensorType: Any? = null,

	@field:SerializedName("phone_token")
	val phoneToken: Any? = null,

	@field:SerializedName("deleted")
	val deleted: Boolean? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("last_active_at")
	val lastActiveAt: String? = null,

	@field:SerializedName("phone")
	val phone: Any? = null,

	@field:SerializedName("sensor")
	val sensor: String? = null
)
