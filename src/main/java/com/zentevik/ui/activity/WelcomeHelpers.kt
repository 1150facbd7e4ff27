package com.zentevik.ui.activity

import android.content.Context
import android.os.Build
import com.zentevik.BuildConfig
import eb.WelcomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.MainRepository

/**
 * 10 steps of 50 ms make a fade of about half a second.
 */
private const val FADE_STEPS = 10
private const val FADE_STEP_MS = 50L

/**
 * Fades the black splash layer out and the white view in, in steps on the scope; stops if the
 * screen is destroyed meanwhile.
 */
fun hideColorLayer(binding: WelcomeBinding, activity: WelcomeActivity, scope: CoroutineScope) {
    scope.launch {
        for (step in 1..FADE_STEPS) {
            // Checked before each step, so the views of a destroyed screen are never touched.
            if (activity.isDestroyed) return@launch
            // Step 1 gives 0.9 and step 10 gives 0, so the fade ends fully white.
            val black = 1f - step.toFloat() / FADE_STEPS
            binding.blackSplash.alpha = black
            binding.blackView.alpha = black
            binding.whiteView.alpha = 1f - black
            delay(FADE_STEP_MS)
        }
    }
}

/**
 * Tells the backend which phone the signed-in user is on (model, Android and app version, and the
 * token stored for pushes). Without a stored access token nothing is sent; a failure is ignored.
 */
suspend fun sendDeviceInfo(activity: WelcomeActivity) {
    val prefs = activity.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
    val token = prefs.getString("PREF_KEY_ACCESS_TOKEN", null) ?: return
    val info = mapOf(
        "phone" to Build.MODEL,
        "phone_type" to "android",
        "os_version" to Build.VERSION.RELEASE,
        "app_version" to BuildConfig.VERSION_NAME,
        "phone_token" to prefs.getString("PREF_KEY_FCM_TOKEN", "").orEmpty()
    )
    try {
        // The call runs only after the token check above has passed.
        MainRepository(activity.applicationContext).sendDeviceInfo(token, info)
    } catch (e: Exception) {
    }
}
