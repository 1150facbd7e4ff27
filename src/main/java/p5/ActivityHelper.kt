package p5

import android.app.Activity

/**
 * Holds the screen it helps; WelcomeActivity makes one and calls nothing on it.
 */
class ActivityHelper(private val activity: Activity)
