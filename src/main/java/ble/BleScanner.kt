/*
 * Runs one heart-rate sensor search for an activity. startScan arms a timeout and starts a
 * filtered scan, and the first result, a scan failure or the timeout ends the search through
 * stopScan. bluetoothAdapter must be set before startScan, or startScan reports nothing found at
 * once.
 */
package ble

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import com.zentevik.ui.activity.BluetoothNotDetectActivity
import common.AppSession

/**
 * Looks for a Bluetooth LE heart-rate sensor: a scan for the heart-rate service that ends at the
 * first sensor, handed to onDeviceFound, or after the given time. Nothing found opens
 * BluetoothNotDetectActivity for the screen's DEVICE_TYPE. Either way the screen's loader goes.
 */
@SuppressLint("MissingPermission")
class BleScanner(private val activity: Activity) {
    var bluetoothAdapter: BluetoothAdapter? = null
    var onDeviceFound: ((BluetoothDevice) -> Unit)? = null
    private var scanning = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This fires only if no result arrived in time. stopScan removes it, so a found sensor or a
     * failed scan never also triggers it.
     */
    private val timeout = Runnable {
        if (scanning) {
            stopScan()
            notFound()
        }
    }

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results can keep arriving until the scan stops, and the flag lets only the first one
            // reach onDeviceFound.
            if (!scanning) return
            stopScan()
            AppSession.hideLoader()
            onDeviceFound?.invoke(result.device)
        }

        override fun onScanFailed(errorCode: Int) {
            stopScan()
            notFound()
        }
    }

    fun isBluetoothEnabled() = bluetoothAdapter?.isEnabled == true

    fun startScan(timeoutMs: Long) {
        // With no adapter, or no LE scanner (as when Bluetooth is off), this goes straight to the
        // not-found screen without scanning.
        val scanner = bluetoothAdapter?.bluetoothLeScanner ?: return notFound()
        scanning = true
        handler.postDelayed(timeout, timeoutMs)
        scanner.startScan(
            listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(GattClientHelper.HEART_RATE_SERVICE)).build()),
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
            callback
        )
    }

    /**
     * Clearing the flag first keeps a late result or the timeout from reporting a second time.
     */
    private fun stopScan() {
        scanning = false
        handler.removeCallbacks(timeout)
        if (isBluetoothEnabled()) bluetoothAdapter?.bluetoothLeScanner?.stopScan(callback)
    }

    private fun notFound() {
        AppSession.hideLoader()
        activity.startActivityForResult(
            Intent(activity, BluetoothNotDetectActivity::class.java)
                .putExtra("DEVICE_TYPE", activity.intent.getStringExtra("DEVICE_TYPE")),
            BluetoothNotDetectActivity.DEFAULT_CODE
        )
    }
}
