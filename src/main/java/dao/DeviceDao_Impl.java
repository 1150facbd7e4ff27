/*
 * Room's DeviceDao for the devices table: a suspend insert, update and delete-all, and two queries
 * returned as Flows. The constructor builds one insertion adapter, one update adapter and one
 * shared DELETE statement, all on the same database. Insert and update share __bindDevice for the
 * twelve columns, and both queries share one cursor-to-Device converter. A column added to Device
 * must therefore be added to both helpers.
 */
package dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zentevik.database.model.Device;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of DeviceDao on the devices table that ImmersionDatabase_Impl creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Each adapter and statement is built once here, and its compiled SQL is reused by every later
  // call.
  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so the table gives the new row its key. INSERT
        // OR ABORT makes a conflict, such as an id already present, throw from insertDevice.
        return "INSERT OR ABORT INTO `devices` (`sensor_serial_number`,`user_id`,`sensortype`,`active`,`sensor`,`phone_token`,`created_at`,`updated_at`,`phone`,`identifier`,`id`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Device entity) {
        __bindDevice(statement, entity);
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is set, id included, and WHERE id = ? picks the row. A Device whose id
        // matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `devices` SET `sensor_serial_number` = ?,`user_id` = ?,`sensortype` = ?,`active` = ?,`sensor` = ?,`phone_token` = ?,`created_at` = ?,`updated_at` = ?,`phone` = ?,`identifier` = ?,`id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Device entity) {
        __bindDevice(statement, entity);
        // Index 13 is the WHERE id. Binding the same id that index 11 sets keeps the key
        // unchanged: id 7 updates row 7 and leaves it as 7.
        statement.bindLong(13, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM devices";
        return _query;
      }
    };
  }

  // CoroutinesRoom.execute runs the block on Room's transaction dispatcher, or directly when the
  // caller is already inside a transaction. It resumes the caller with Unit or with the exception
  // the block threw.
  @Override
  public Object insertDevice(final Device device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDevice.insert(device);
          // This is marked successful only after the insert returns, so endTransaction commits it.
          // A throw skips this line, and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDevice(final Device device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDevice.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired for this call and released in the outer finally, so it
        // is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Device>> getDevices() {
    final String _sql = "SELECT * FROM devices";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs the query when collected and again each time a write invalidates the devices
    // table. The table names listed here are what Room watches.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devices"}, new Callable<List<Device>>() {
      @Override
      @NonNull
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count, then filled row by row. An empty table
          // gives an empty list.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZentevikDatabaseModelDevice(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run of the Flow, so it returns to the pool only when
      // this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Device> getDevice() {
    final String _sql = "SELECT * FROM devices LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devices"}, new Callable<Device>() {
      @Override
      @Nullable
      public Device call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Device _result;
          // LIMIT 1 leaves at most one row. An empty table makes the Flow emit null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZentevikDatabaseModelDevice(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Device needs no type converters, since every column binds as a string or a number.
    return Collections.emptyList();
  }

  // Positions 1 to 12 follow the column order of the INSERT and UPDATE queries. bindString takes
  // only non-null values, so each string field must be set.
  private static void __bindDevice(@NonNull final SupportSQLiteStatement statement, @NonNull final Device entity) {
    statement.bindString(1, entity.getSensor_serial());
    statement.bindString(2, entity.getUser_id());
    statement.bindString(3, entity.getSensorType());
    // SQLite has no boolean type, so active is stored as 1 or 0 and read back as true when
    // non-zero.
    final int _tmp = entity.getActive() ? 1 : 0;
    statement.bindLong(4, _tmp);
    statement.bindString(5, entity.getSensor());
    statement.bindString(6, entity.getPhone_token());
    statement.bindString(7, entity.getCreated_at());
    statement.bindString(8, entity.getUpdated_at());
    statement.bindString(9, entity.getPhone());
    statement.bindString(10, entity.getIdentifier());
    statement.bindLong(11, entity.getId());
    statement.bindString(12, entity.getName());
  }

  private Device __entityCursorConverter_comZentevikDatabaseModelDevice(@NonNull final Cursor cursor) {
    // Columns are found by name, so their order in SELECT * does not matter, but a missing column
    // throws. The name goes to the constructor and every other field through setters.
    final Device _entity = new Device(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")));
    _entity.setSensor_serial(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sensor_serial_number")));
    _entity.setUser_id(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_id")));
    _entity.setSensorType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sensortype")));
    _entity.setActive(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "active")) != 0);
    _entity.setSensor(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sensor")));
    _entity.setPhone_token(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "phone_token")));
    _entity.setCreated_at(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "created_at")));
    _entity.setUpdated_at(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "updated_at")));
    _entity.setPhone(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "phone")));
    _entity.setIdentifier(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "identifier")));
    _entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    return _entity;
  }
}
