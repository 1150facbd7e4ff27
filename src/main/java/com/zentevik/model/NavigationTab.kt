/*
 * Pairs a tab id with a factory that builds that tab's Fragment when invoked.
 */
package com.zentevik.model

import androidx.fragment.app.Fragment

class NavigationTab(
    val tabId: Int,
    fragmentInitializer: () -> Fragment
) {
    val fragmentInitializer: () -> Fragment

    init {
        this.fragmentInitializer = fragmentInitializer
    }
}
