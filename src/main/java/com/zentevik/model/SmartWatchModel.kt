/*
 * Pairs an Int watch_image with a watch_name string, without Gson annotations.
 */
package com.zentevik.model

data class SmartWatchModel(var watch_image: Int, var watch_name : String)
