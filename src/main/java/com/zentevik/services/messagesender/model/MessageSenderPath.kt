package com.zentevik.services.messagesender.model

import com.zentevik.BuildConfig

/**
 * Data-layer paths the watch sends on; ids are the paths in BuildConfig.
 */
enum class MessageSenderPath(val id: String) {
    /**
     * The ids come from the build config, so the receiving side must use the same strings for each
     * build.
     */
    APP_AVAILABLE(BuildConfig.APP_AVAILABLE),
    APP_INSTALLED(BuildConfig.APP_INSTALLED),
    IS_OPEN_PHONE_IMMERSION(BuildConfig.IS_OPEN_PHONE_IMMERSION),
    COMMAND(BuildConfig.COMMAND_PATH),
    PRE_CHECK_PERMISSION_GRANTED(BuildConfig.PRE_CHECK_PERMISSION_GRANTED),
    PERMISSION_GRANTED(BuildConfig.PERMISSION_GRANTED),
    CHECK_PERMISSION_GRANTED(BuildConfig.CHECK_PERMISSION_GRANTED),
}
