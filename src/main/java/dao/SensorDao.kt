package dao

import androidx.room.Dao
import androidx.room.Insert
import com.zentevik.database.model.Sensor

// Access to the sensors table; Room's implementation is SensorDao_Impl
@Dao
interface SensorDao {
    /**
     * A sensor whose nonzero id already exists aborts the insert.
     */
    @Insert
    suspend fun insert(sensor: Sensor)
}
