package com.zentevik.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.zentevik.R
import eb.BluetoothNotDetectBinding
import fb.ClickListener
import com.zentevik.ui.BaseCompatActivity
import common.BluetoothStateChecker
import java.util.ArrayList

class BluetoothNotDetectActivity : BaseCompatActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var binding: BluetoothNotDetectBinding
    private val activityList = ArrayList<Activity>()

    /**
     * Handles the back button press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation must be set right after the back press so it applies to this
        // transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
        finish()
    }

    /**
     * Creates the Bluetooth not detect screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the binding
        binding = BluetoothNotDetectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A failure in registerCloseAllReceiver is only logged, so the screen still shows and its
        // listeners are still attached.
        try {
            registerCloseAllReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without extras the header and step title keep their layout defaults.
        intent.extras?.let { bundle ->
            // Get device type      
            val deviceType = bundle.getString("DEVICE_TYPE")
            // An unknown type and FITBIT both leave the header as laid out and put an empty device
            // name into the step title.
            val title = when (deviceType) {
                "FITBIT" -> ""
                "PUL" -> {
                    binding.header.title.text = getString(R.string.connect_camera)
                    binding.header.icon.setImageResource(R.drawable.finger_pulse)
                    "camera"
                }
                "BLE" -> {
                    binding.header.title.text = getString(R.string.connect_sensor)
                    binding.header.icon.setImageResource(R.drawable.sensor)
                    "sensor"
                }
                "WE" -> {
                    binding.header.title.text = getString(R.string.connect_wear)
                    binding.header.icon.setImageResource(R.drawable.wear_watch)
                    "wear OS"
                }
                "WHOOP" -> {
                    binding.header.title.text = getString(R.string.connect_whoop)
                    binding.header.icon.setImageResource(R.drawable.whoop_device)
                    "whoop"
                }
                else -> ""
            }
            // Set the device type in the UI
            binding.txtStepTitle.text = getString(R.string.bluetooth_not_found, title)
        }

        // Set up click listeners
        binding.btnNowParingMode.setOnClickListener(ClickListener(this, 5))
        binding.btnAlreadyParingMode.setOnClickListener { startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
    }

    /**
     * Clean up resources when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Any failure during cleanup is swallowed, so destroying the screen never throws.
        try {
            unregisterCloseAllReceiver()
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Close the screen with a result once Bluetooth is available
        if (BluetoothStateChecker.isBluetoothEnabled(this)) {
            val returnIntent = Intent().apply {
                putExtra("autoConnect", false)
            }
            // Result code 786 with autoConnect set to false tells the caller that Bluetooth came
            // on while this screen was open, so it should not auto-connect here.
            setResult(786, returnIntent)
            finish()
        }
    }

}
