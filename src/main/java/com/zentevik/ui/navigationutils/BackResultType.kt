/*
 * Two outcomes, OK or CANCELLED, that a BackResult carries as its type.
 */
package com.zentevik.ui.navigationutils

import androidx.annotation.Keep

@Keep
enum class BackResultType {
    OK,
    CANCELLED,
}
