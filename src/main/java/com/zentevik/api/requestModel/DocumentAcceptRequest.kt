package com.zentevik.api.requestModel

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields are non-null Strings with no defaults, so every request must supply a document name
 * and revision.
 */
data class DocumentAcceptRequest (

 @field:JsonKey("documentname")
 var documentname: String,
 @field:JsonKey("revision")
 var revision: String
 )
