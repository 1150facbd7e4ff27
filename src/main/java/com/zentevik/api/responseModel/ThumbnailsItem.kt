/*
 * Gson model for one thumbnail entry; any field missing from the JSON stays null.
 */
package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

data class ThumbnailsItem(

	@SerializedName("width")
	val width: Int? = null,

	@SerializedName("url")
	val url: String? = null,

	@SerializedName("height")
	val height: Int? = null
)
