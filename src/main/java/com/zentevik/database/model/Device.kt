package com.zentevik.database.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

// Class to hold a device object
@Entity(tableName = "devices")
class Device(name: String) : Serializable {
    /**
     * Room still requires a non-null value for this column; the empty default satisfies that
     * before a serial is assigned.
     */
    @NonNull
    @ColumnInfo(name = "sensor_serial_number")
    var sensor_serial = ""

    @ColumnInfo(name = "user_id")
    var user_id = ""

    @ColumnInfo(name = "sensortype")
    var sensorType = ""

    @ColumnInfo(name = "active")
    var active = false

    @ColumnInfo(name = "sensor")
    var sensor = ""

    @ColumnInfo(name = "phone_token")
    var phone_token = ""

    @ColumnInfo(name = "created_at")
    var created_at = ""

    @ColumnInfo(name = "updated_at")
    var updated_at = ""

    @ColumnInfo(name = "phone")
    var phone = ""

    @ColumnInfo(name = "identifier")
    var identifier = ""

    /**
     * Every new Device starts with id 0, which Room reads as unset and replaces with the next
     * generated id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    /**
     * Stored in its own column, separate from the serial even when both hold the same string.
     */
    @ColumnInfo(name = "name")
    var name: String = name

    // The serial number doubles as the device name
    constructor(sensorSerial: String, userId: String, sensorType: String, active: Boolean, sensor: String, phoneToken: String, createdAt: String, updatedAt: String, phone: String, identifier: String): this(sensorSerial) {
        // The primary constructor already stored sensorSerial as name; here it is also kept as the
        // serial column.
        this.sensorType = sensorType
        this.sensor_serial = sensorSerial
        this.user_id = userId
        this.active = active
        this.sensor = sensor
        this.phone_token = phoneToken
        this.created_at = createdAt
        this.updated_at = updatedAt
        this.phone = phone
        this.identifier = identifier
    }
}
