/*
 * Groups the mutable sign-up fields and a guest flag into one data class.
 */
package com.zentevik.model

data class CognitoSignUpModel(
   var email: String,
   var password: String,
   var fullName: String,
   var preferredUsername: String,
   var tenantName: String,
   var guest: Boolean
)
