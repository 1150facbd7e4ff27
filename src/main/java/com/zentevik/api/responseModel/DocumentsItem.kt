package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * All values, revision included, are held as strings exactly as received; nothing here parses
 * them. Any field absent from the response stays null, so callers must check before use.
 */
data class DocumentsItem(

	@field:b_2("config_name")
	val configName: String? = null,

	@field:b_2("config_value")
	val configValue: String? = null,

	@field:b_2("deleted")
	val deleted: Boolean? = null,

	@field:b_2("updated_at")
	val updatedAt: String? = null,

	@field:b_2("department_id")
	val departmentId: Any? = null,

	@field:b_2("created_at")
	val createdAt: String? = null,

	@field:b_2("customer_id")
	val customerId: String? = null,

	@field:b_2("display_config")
	val displayConfig: String? = null,

	@field:b_2("configuration_id")
	val configurationId: String? = null,

	@field:b_2("revision")
	val revision: String? = null
)
