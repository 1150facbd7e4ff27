package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply to adding a device: the device as the backend stored it.
 */
data class AddDeviceResponse(

	@field:SerializedName("data")
	val data: DevicesItem? = null
)
