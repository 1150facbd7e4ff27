/*
 * Carries a BackResultType outcome and an optional index that defaults to null.
 */
package com.zentevik.ui.navigationutils

import androidx.annotation.Keep

@Keep
data class BackResult(
    val type: BackResultType,
    val newIndex: Int? = null,
)
