/*
 * Passes DeviceViewModel's reads and writes on the devices table straight through to DeviceDao.
 */
package repository

import com.zentevik.database.model.Device
import dao.DeviceDao
import kotlinx.coroutines.flow.Flow

// Repository between DeviceViewModel and the devices table
class DeviceRepository(private val deviceDao: DeviceDao) {
    /**
     * Both flows are taken from the DAO once, when the repository is built, and callers must
     * handle null.
     */
    val devices: Flow<List<Device>>? = deviceDao.getDevices()

    val device: Flow<Device?>? = deviceDao.getDevice()

    suspend fun insertDevice(device: Device) = deviceDao.insertDevice(device)

    suspend fun updateDevice(device: Device) = deviceDao.updateDevice(device)

    suspend fun deleteAll() = deviceDao.deleteAll()
}
