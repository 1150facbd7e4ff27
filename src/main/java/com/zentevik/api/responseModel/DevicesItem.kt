package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a null default, so a key absent from the response leaves the field
 * null rather than failing. Fields typed Any? carry no fixed type, so callers must check the
 * runtime type before use.
 */
data class DevicesItem(

	@field:b_2("sensor_serial")
	val sensorSerial: Any? = null,

	@field:b_2("identifier")
	val identifier: String? = null,

	@field:b_2("phone_type")
	val phoneType: Any? = null,

	@field:b_2("sensor_token")
	val sensorToken: Any? = null,

	@field:b_2("active")
	val active: Boolean? = null,

	@field:b_2("created_at")
	val createdAt: String? = null,

	@field:b_2("last_notified_at")
	val lastNotifiedAt: Any? = null,

	@field:b_2("sensor_type")
	val sensorType: Any? = null,

	@field:b_2("phone_token")
	val phoneToken: Any? = null,

	@field:b_2("deleted")
	val deleted: Boolean? = null,

	@field:b_2("updated_at")
	val updatedAt: String? = null,

	@field:b_2("user_id")
	val userId: String? = null,

	@field:b_2("last_active_at")
	val lastActiveAt: String? = null,

	@field:b_2("phone")
	val phone: Any? = null,

	@field:b_2("sensor")
	val sensor: String? = null
)
