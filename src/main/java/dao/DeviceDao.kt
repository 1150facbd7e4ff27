package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zentevik.database.model.Device
import kotlinx.coroutines.flow.Flow

// Access to the devices table; Room's implementation is DeviceDao_Impl
@Dao
interface DeviceDao {
    /**
     * The Flow emits again whenever the devices table changes.
     */
    @Query("SELECT * FROM devices")
    fun getDevices(): Flow<List<Device>>

    // The paired device: the app keeps one row at a time
    @Query("SELECT * FROM devices LIMIT 1")
    fun getDevice(): Flow<Device?>

    /**
     * A row whose nonzero id already exists aborts the insert.
     */
    @Insert
    suspend fun insertDevice(device: Device)

    @Update
    suspend fun updateDevice(device: Device)

    /**
     * Afterwards getDevice() emits null.
     */
    @Query("DELETE FROM devices")
    suspend fun deleteAll()
}
