/*
 * Sends an add-device request through MainRepository to a local backend server. It checks both the
 * parsed response and the device record the backend stored under the user id.
 */
package repository

import com.zentevik.api.requestModel.AddDeviceRequest
import com.zentevik.host.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The REST plumbing the pairing screens use: MainRepository's Retrofit client against the backend. */
@RunWith(RobolectricTestRunner::class)
class MainRepositoryTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own backend, which
     * stop closes afterwards.
     */
    private val backend = BackendServer().pointApp()

    @After
    fun stop() = backend.close()

    @Test
    fun addDeviceStoresTheDeviceOnTheBackend() = runBlocking {
        val request = AddDeviceRequest(
            sensorSerial = "C8:3A:35:10:22:01", deviceID = "pid-0042", sensorType = "BLE",
            active = true, sensor = "WHOOP", phone = "Pixel 8", phone_type = "android", lastactive = true
        )
        val response = MainRepository(RuntimeEnvironment.getApplication()).addDevice("access-token", "user-7", request)

        assertTrue(response.isSuccessful)
        val device = response.body()!!.data!!
        assertEquals("pid-0042", device.identifier)
        assertEquals("user-7", device.userId)
        assertEquals("WHOOP", device.sensor)
        assertEquals(true, device.active)
        // single() fails unless the backend holds exactly one device for user-7, so this also
        // checks that nothing was stored twice.
        val stored = backend.devices.getValue("user-7").single()
        assertEquals("C8:3A:35:10:22:01", stored.get("sensor_serial").asString)
        // The timestamp is compared with the stored value rather than a constant because the
        // backend sets it, while the request only sends a boolean.
        assertEquals(device.lastActiveAt, stored.get("last_active_at").asString)
    }
}
