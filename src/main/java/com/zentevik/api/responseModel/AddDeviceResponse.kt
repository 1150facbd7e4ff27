package com.zentevik.api.responseModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Reply to adding a device: the device as the backend stored it.
 */
data class AddDeviceResponse(

	@field:b_2("data")
	val data: DevicesItem? = null
)
