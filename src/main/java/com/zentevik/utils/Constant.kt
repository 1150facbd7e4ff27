/*
 * Top-level string constants naming three colors, importable package-wide.
 */
package com.zentevik.utils

const val INDEX_GRAY = "Gray"
const val INDEX_GREEN = "Green"
const val INDEX_RED = "Red"
