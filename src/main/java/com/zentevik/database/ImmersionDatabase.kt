package com.zentevik.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zentevik.database.model.Device
import com.zentevik.database.model.Sensor
import dao.DeviceDao
import dao.SensorDao

// Define ImmersionDatabase abstract class
@Database(entities = [Device::class, Sensor::class], version = 1, exportSchema = false)
abstract class ImmersionDatabase : RoomDatabase() {
    // Define the access points for the devices and sensors tables
    abstract fun deviceDao(): DeviceDao
    /**
     * Room generates the implementation of each DAO accessor; version 1 with exportSchema off
     * means no schema file is kept for migrations.
     */
    abstract fun sensorDao(): SensorDao

    companion object {
        @Volatile
        private var INSTANCE: ImmersionDatabase? = null

        // The one database of the app, built on first use
        fun getDatabase(context: Context): ImmersionDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, ImmersionDatabase::class.java, "immersion_database")
                    .build().also { INSTANCE = it }
            }
    }
}
