/*
 * Wraps the single nullable identifier string that Gson reads from a JSON response.
 */
package com.zentevik.connection.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdentifierResponse(@SerializedName("identifier") val identifier: String? = null)
