/*
 * Gson maps one tenant record onto this class, and the SerializedName annotations turn the JSON's
 * snake_case keys into camelCase properties. Flags, timestamps and audit fields are nullable,
 * while customerName, customerId and displayName have non-null defaults.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * customerId is a String that defaults to "0" rather than a numeric type.
 */
data class AuthTenantData(
    @SerializedName("deleted")
    val deleted: Boolean? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("public_tenant")
    val publicTenant: Boolean? = null,
    @SerializedName("default_tenant")
    val defaultTenant: Boolean? = null,
    @SerializedName("updated_by")
    val updatedBy: Any? = null,
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("customer_name")
    val customerName: String = "",
    @SerializedName("customer_id")
    val customerId: String = "0",
    @SerializedName("display_name")
    val displayName: String = "",
    @SerializedName("created_by")
    val createdBy: Any? = null,
    @SerializedName("customer_code")
    val customerCode: Any? = null
)
