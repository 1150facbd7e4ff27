/*
 * Holds one configuration entry decoded by Gson from JSON, with each property bound to its
 * snake_case key.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Revision and the id fields arrive as strings, except departmentId, which keeps its raw JSON
 * type. A key that is absent from the JSON leaves its property null.
 */
data class DocumentsItem(

	@field:SerializedName("config_name")
	val configName: String? = null,

	@field:SerializedName("config_value")
	val configValue: String? = null,

	@field:SerializedName("deleted")
	val deleted: Boolean? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("department_id")
	val departmentId: Any? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("customer_id")
	val customerId: String? = null,

	@field:SerializedName("display_config")
	val displayConfig: String? = null,

	@field:SerializedName("configuration_id")
	val configurationId: String? = null,

	@field:SerializedName("revision")
	val revision: String? = null
)
