/*
 * Room database implementation for the sensors and devices tables at schema version 1.
 * createOpenHelper wraps an OpenHelperDelegate in a RoomOpenHelper and hands it to the configured
 * SQLite helper factory as its callback. Through that helper, a new file gets createAllTables, and
 * an existing file is checked by onValidateSchema against hand-built table descriptions. onOpen
 * records the live database and starts invalidation tracking. DAO instances are created lazily,
 * once per database object, and clearAllTables empties both tables in one transaction.
 */
package com.zentevik.database;

import android.content.Context;

import dao.DeviceDao;
import dao.DeviceDao_Impl;
import dao.SensorDao;
import dao.SensorDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room database backed by two tables, sensors and devices, at schema version 1.
 */
public final class ImmersionDatabase_Impl extends ImmersionDatabase
{
    /**
     * Volatile so that the unlocked null check in deviceDao() sees an instance fully published by
     * the thread that created it under the lock.
     */
    public volatile DeviceDao_Impl deviceDao;
    public volatile SensorDao_Impl sensorDao;

    /**
     * Supplies the schema-specific steps that RoomOpenHelper calls while opening the file:
     * creation, dropping, validation and open or migration hooks.
     */
    public class OpenHelperDelegate extends RoomOpenHelper.Delegate
    {
        public OpenHelperDelegate(int version)
        {
            super(version);
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase db)
        {
            // Column names, types and NOT NULL flags here must match the TableInfo built in
            // onValidateSchema, or the next open reports a schema mismatch.
            db.execSQL("CREATE TABLE IF NOT EXISTS `sensors` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT NOT NULL, `device_type` TEXT NOT NULL, `epoch_time` INTEGER NOT NULL, `heart_rate` INTEGER NOT NULL, `battery` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensor_serial_number` TEXT NOT NULL, `user_id` TEXT NOT NULL, `sensortype` TEXT NOT NULL, `active` INTEGER NOT NULL, `sensor` TEXT NOT NULL, `phone_token` TEXT NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `phone` TEXT NOT NULL, `identifier` TEXT NOT NULL)");
            // room_master_table keeps one row with id 42 holding the identity hash; INSERT OR
            // REPLACE keeps it to that single row if creation runs again.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82a6ee01340ef4b00faabbbbd7249f98')");
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db)
        {
            // Only the two entity tables are dropped; room_master_table is left in place.
            db.execSQL("DROP TABLE IF EXISTS `sensors`");
            db.execSQL("DROP TABLE IF EXISTS `devices`");
            List<? extends RoomDatabase.Callback> list = ImmersionDatabase_Impl.this.mCallbacks;
            if (list != null)
            {
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    ImmersionDatabase_Impl.this.mCallbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase db)
        {
            List<? extends RoomDatabase.Callback> list = ImmersionDatabase_Impl.this.mCallbacks;
            if (list != null)
            {
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    ImmersionDatabase_Impl.this.mCallbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db)
        {
            // The database is stored and the invalidation tracker is set up before any callback's
            // onOpen runs, so callbacks receive a database that Room already treats as open.
            ImmersionDatabase_Impl.this.mDatabase = db;
            ImmersionDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> list = ImmersionDatabase_Impl.this.mCallbacks;
            if (list != null)
            {
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    ImmersionDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                }
            }
        }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db)
        {
        }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db)
        {
            // FTS sync triggers are removed before migration runs; onPostMigrate adds nothing
            // back.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db)
        {
            // Initial capacity 7 matches the seven sensors columns; the devices map below uses 12
            // for its twelve columns.
            HashMap hashMap = new HashMap(7);
            hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            // The fourth argument marks the primary key position: 1 for id, 0 for every other
            // column.
            hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
            hashMap.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, 1));
            hashMap.put("epoch_time", new TableInfo.Column("epoch_time", "INTEGER", true, 0, null, 1));
            hashMap.put("heart_rate", new TableInfo.Column("heart_rate", "INTEGER", true, 0, null, 1));
            hashMap.put("battery", new TableInfo.Column("battery", "TEXT", true, 0, null, 1));
            // Empty foreign-key and index sets: an existing sensors table with any foreign key or
            // index would not equal the expected description.
            HashSet hashSet = new HashSet(0);
            HashSet hashSet2 = new HashSet(0);
            TableInfo expected = new TableInfo("sensors", hashMap, hashSet, hashSet2);
            TableInfo existing = TableInfo.read(db, "sensors");
            // The first mismatch returns at once with both descriptions in the message, so devices
            // is not checked when sensors already fails.
            if (!expected.equals(existing))
            {
                return new RoomOpenHelper.ValidationResult(false, "sensors(com.zentevik.database.model.Sensor).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
            HashMap hashMap2 = new HashMap(12);
            hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap2.put("sensor_serial_number", new TableInfo.Column("sensor_serial_number", "TEXT", true, 0, null, 1));
            hashMap2.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
            hashMap2.put("sensortype", new TableInfo.Column("sensortype", "TEXT", true, 0, null, 1));
            hashMap2.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
            hashMap2.put("sensor", new TableInfo.Column("sensor", "TEXT", true, 0, null, 1));
            hashMap2.put("phone_token", new TableInfo.Column("phone_token", "TEXT", true, 0, null, 1));
            hashMap2.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
            hashMap2.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
            hashMap2.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
            hashMap2.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(0);
            TableInfo expected2 = new TableInfo("devices", hashMap2, hashSet3, hashSet4);
            TableInfo existing2 = TableInfo.read(db, "devices");
            if (!expected2.equals(existing2))
            {
                return new RoomOpenHelper.ValidationResult(false, "devices(com.zentevik.database.model.Device).\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
            }
            // Reached only when both tables match exactly.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    @Override
    public final void clearAllTables()
    {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try
        {
            // Both DELETEs share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            beginTransaction();
            db.execSQL("DELETE FROM `sensors`");
            db.execSQL("DELETE FROM `devices`");
            setTransactionSuccessful();
        }
        finally
        {
            endTransaction();
            // Runs in finally even when a delete throws. The WAL checkpoint is done first, and
            // VACUUM runs only when no enclosing transaction is still open, since SQLite refuses
            // VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction())
            {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker()
    {
        // No shadow tables and no views are mapped, so the tracker watches just the two named
        // tables.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "sensors", "devices");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // Version 1 and the first hash must agree with createAllTables; the second hash is the
        // legacy identity check.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(1), "82a6ee01340ef4b00faabbbbd7249f98", "7ecb129c762b243e986df28fe0ca772f");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context is rejected with IllegalArgumentException before any helper is built.
        if (context != null)
        {
            // The RoomOpenHelper is passed as the callback, so its delegate receives the create,
            // open and migrate events from the underlying helper.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final DeviceDao deviceDao()
    {
        DeviceDao_Impl instance;
        // Fast path without locking once the DAO exists. Inside the lock the null check repeats,
        // so two threads racing on first use still share one DeviceDao_Impl.
        if (this.deviceDao != null)
        {
            return this.deviceDao;
        }
        synchronized (this)
        {
            if (this.deviceDao == null)
            {
                this.deviceDao = new DeviceDao_Impl(this);
            }
            instance = this.deviceDao;
        }
        return instance;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs)
    {
        // No auto-migrations are declared, so this is an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        // Empty because no auto-migration spec class is required.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        // Each DAO maps to an empty list, meaning neither needs type converters supplied at build
        // time.
        HashMap hashMap = new HashMap();
        hashMap.put(SensorDao.class, Collections.emptyList());
        hashMap.put(DeviceDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final SensorDao sensorDao()
    {
        // Same double-checked pattern as deviceDao, locking on the same database object, so the
        // two DAO initializations also serialize with each other.
        SensorDao_Impl instance;
        if (this.sensorDao != null)
        {
            return this.sensorDao;
        }
        synchronized (this)
        {
            if (this.sensorDao == null)
            {
                this.sensorDao = new SensorDao_Impl(this);
            }
            instance = this.sensorDao;
        }
        return instance;
    }
}
