package com.zentevik.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zentevik.R
import com.zentevik.ui.BaseCompatActivity

/**
 * Lets the user pick the device to pair and opens its pairing screen with the device type in
 * DEVICE_TYPE.
 */
class SelectWatchActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_watch)
        registerCloseAllReceiver()
        // One listener per row of DEVICES, so adding a device only needs a new row there.
        for ((button, screen, deviceType) in DEVICES) {
            findViewById<View>(button).setOnClickListener { openPairing(screen, deviceType) }
        }
    }

    private fun openPairing(screen: Class<*>, deviceType: String) {
        startActivity(Intent(this, screen).putExtra("DEVICE_TYPE", deviceType))
        // Called after startActivity so that it applies to this transition.
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    /**
     * BLE and WHOOP share one pairing screen, as do both Fitbit versions. Only the device type
     * tells them apart.
     */
    companion object {
        /** Button, pairing screen and the device type it reads. */
        private val DEVICES = listOf(
            Triple(R.id.btnSelectBle, PairSensorBleSearch::class.java, "BLE"),
            Triple(R.id.btnSelectWhoop, PairSensorBleSearch::class.java, "WHOOP"),
            Triple(R.id.btnSelectWear, PairGoogleWatch::class.java, "WE"),
            Triple(R.id.btnSelectFitbit2, PairFitbitWatch::class.java, "FITBIT_VERSA_2"),
            Triple(R.id.btnSelectFitbit3, PairFitbitWatch::class.java, "FITBIT_VERSA_3")
        )
    }
}
