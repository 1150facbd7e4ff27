/*
 * Tests DeviceViewModel and SensorViewModel against the Room ImmersionDatabase through their
 * repositories and DAOs. Device LiveData is kept observed so Room refreshes it after each insert,
 * update and delete. Sensor rows are read back with raw SQL. Because Room works off the main
 * thread, each step is followed by `until`, which idles the main looper and polls a condition
 * against a deadline.
 */
package com.zentevik.database

import android.os.Looper
import com.zentevik.FreshProcess
import com.zentevik.database.model.Device
import com.zentevik.database.model.Sensor
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.database.viewmodel.SensorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.DeviceRepository
import repository.SensorRepository

/** Devices and sensors go through their view models into the Room database. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * FreshProcess.start runs first, because the database initializer on the next line depends on
     * the order of initializers.
     */
    private val app = RuntimeEnvironment.getApplication().also { FreshProcess.start(it) }
    private val database = ImmersionDatabase.getDatabase(app)

    @Test
    fun devicesAndSensorsAreInsertedReadUpdatedAndDeleted() {
        val devices = DeviceViewModel(DeviceRepository(database.deviceDao()))
        val sensors = SensorViewModel(SensorRepository(database.sensorDao()))
        // An observer is needed before Room's LiveData queries at all; the empty observer only
        // keeps value current.
        val allDevices = devices.getDevices()!!.apply { observeForever {} }
        val device = devices.getDevice()!!.apply { observeForever {} }

        devices.insertDevice(Device("C4:7F:51:0A:11:02", "user-7", "BLE", true, "Polar H10", "token-1", "2024-01-01", "2024-01-01", "Pixel", "ident-1"))
        // Built from its first argument alone, so its sensor_serial and sensor read back as empty
        // strings.
        devices.insertDevice(Device("WHOOP 4A")) // a second new device, its id left unset too
        until { device.value != null && allDevices.value?.size == 2 }
        val stored = device.value!!
        // Rows come back in insertion order: the full device first, then the one with empty
        // fields.
        assertEquals(listOf("C4:7F:51:0A:11:02" to "Polar H10", "" to ""), allDevices.value!!.map { it.sensor_serial to it.sensor })
        assertEquals("C4:7F:51:0A:11:02", stored.name)

        stored.active = false
        stored.updated_at = "2024-01-02"
        // The update goes through the view model; the row read back keeps its id and shows the new
        // values.
        devices.updateDevice(stored)
        until { device.value?.updated_at == "2024-01-02" }
        val updated = device.value!!
        assertFalse(updated.active)
        assertEquals(stored.id, updated.id)

        // Columns device_type, heart_rate and battery are read back by sensorRows; the first row
        // gives "BLE/72/90".
        sensors.insert(Sensor("BLE", 1_700_000_000L, 72, "90", "ident-1"))
        sensors.insert(Sensor("BLE", 1_700_000_001L, 75, "89", "ident-1"))
        until { sensorRows().size == 2 }
        assertEquals(listOf("BLE/72/90", "BLE/75/89"), sensorRows())

        devices.deleteAll()
        until { allDevices.value!!.isEmpty() && device.value == null }
    }

    /**
     * Raw SQL bypasses the DAO. ORDER BY id keeps insertion order, the sequence ends at the first
     * null from a failed moveToNext, and use closes the cursor.
     */
    private fun sensorRows(): List<String> =
        database.openHelper.readableDatabase.query("SELECT device_type, heart_rate, battery FROM sensors ORDER BY id").use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)}/${c.getInt(1)}/${c.getString(2)}" else null }.toList()
        }

    // Room works on its own threads and hands results back on the main looper
    private fun until(done: () -> Boolean) {
        // Polls for up to five seconds. Each pass idles the main looper so Room's results are
        // delivered, tests the condition, then sleeps 10 ms. When the deadline passes, check
        // throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
