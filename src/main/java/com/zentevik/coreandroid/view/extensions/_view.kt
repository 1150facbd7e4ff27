package com.zentevik.coreandroid.view.extensions

import android.view.View

/**
 * Undoes hide: the view takes its space in the layout again.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hidden views take no space, so the panels that replace each other share one place.
 */
fun View.hide() {
    visibility = View.GONE
}
