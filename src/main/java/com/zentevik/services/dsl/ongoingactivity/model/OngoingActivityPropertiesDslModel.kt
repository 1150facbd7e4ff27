/*
 * Both icon values default to zero when the properties block leaves them unset.
 */
package com.zentevik.services.dsl.ongoingactivity.model

data class OngoingActivityPropertiesDslModel(
    var animatedIcon : Int = 0,
    var staticIcon : Int = 0,
)
