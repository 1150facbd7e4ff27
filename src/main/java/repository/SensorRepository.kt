package repository

import com.zentevik.database.model.Sensor
import dao.SensorDao

// Repository between SensorViewModel and the sensors table
class SensorRepository(private val sensorDao: SensorDao) {
    /**
     * Suspends until the DAO has stored the row, so callers need a coroutine.
     */
    suspend fun insert(sensor: Sensor) = sensorDao.insert(sensor)
}
