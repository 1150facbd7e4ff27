/*
 * Maps integer ids to wear activity screen states.
 */
package com.zentevik.activity.model

@Suppress("unused")
enum class WearActivityScreen(val id: Int) {
    WELCOME(1),
    WAITING(2),
    RUNNING(3),
    NOT_MAPPED(-1);

    companion object {
        /**
         * Linear search over values(). For example, parse(3) gives RUNNING and parse(7) gives
         * NOT_MAPPED.
         */
        fun parse(id: Int): WearActivityScreen = WearActivityScreen.values().find { it.id == id } ?: NOT_MAPPED
    }
}
