/*
 * Holds a required document name and revision for Gson to serialize.
 */
package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName

data class DocumentAcceptRequest (

 @field:SerializedName("documentname")
 var documentname: String,
 @field:SerializedName("revision")
 var revision: String
 )
