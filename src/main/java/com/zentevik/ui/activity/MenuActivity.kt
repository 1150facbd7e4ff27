package com.zentevik.ui.activity

import android.content.Intent
import android.os.Bundle
import com.zentevik.ui.BaseCompatActivity

/**
 * The screen that sign-in, pairing and deep links lead to. It keeps where it was opened from,
 * and after a sign-out closes the user's screens and starts the app again.
 */
class MenuActivity : BaseCompatActivity() {
    var isFrom: String? = null
    var bleConnectionFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isFrom is null when the extra is missing, and the flag is 0.
        isFrom = intent.getStringExtra("isFrom")
        bleConnectionFlag = intent.getIntExtra("BLE_CONNECTION_FLAG", 0)
        registerCloseAllReceiver()
    }

    fun onSignOutComplete() = sendCloseAllBroadcast()

    /**
     * Starts the launcher screen in a new task, carrying the bundle's extras.
     */
    fun restartApp(bundle: Bundle) {
        // With no launch intent nothing happens and this screen stays open.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the launcher screen
        // becomes its root.
        intent.putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
