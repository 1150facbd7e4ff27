package com.zentevik.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

// Class to hold a sensor object.
@Entity(tableName = "sensors")
class Sensor(name: String) : Serializable {
    /**
     * Defaults to 0 for every new Sensor; Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    @ColumnInfo(name = "name")
    var name = name

    @ColumnInfo(name = "identifier")
    var identifier = ""

    @ColumnInfo(name = "device_type")
    var device_type = ""

    @ColumnInfo(name = "battery")
    var battery: String = ""

    /**
     * Holds the raw Long with no unit conversion applied.
     */
    @ColumnInfo(name = "epoch_time")
    var epoch_time: Long = 0

    @ColumnInfo(name = "heart_rate")
    var heart_rate: Int = 0

    // The device type doubles as the sensor name
    constructor(deviceType: String, epoch_time: Long, heart_rate: Int, battery: String, identifier: String): this(deviceType) {
        // name was set from deviceType by the primary constructor, so device_type ends up equal to
        // deviceType.
        this.device_type = name
        this.epoch_time = epoch_time
        this.heart_rate = heart_rate
        this.battery = battery
        this.identifier = identifier
    }
}
