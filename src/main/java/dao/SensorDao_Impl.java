/*
 * Room's SensorDao: one suspend insert into the sensors table. It goes through an insertion
 * adapter built once in the constructor, and each call runs inside its own transaction.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zentevik.database.model.Sensor;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of SensorDao on the sensors table that ImmersionDatabase_Impl creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorDao_Impl implements SensorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sensor> __insertionAdapterOfSensor;

  public SensorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensor = new EntityInsertionAdapter<Sensor>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so the table assigns the key. INSERT OR ABORT
        // makes a conflicting row throw from insert.
        return "INSERT OR ABORT INTO `sensors` (`id`,`name`,`identifier`,`device_type`,`battery`,`epoch_time`,`heart_rate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Sensor entity) {
        // Positions 1 to 7 follow the column order in the query. The string fields go through
        // bindString, which takes only non-null values.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getIdentifier());
        statement.bindString(4, entity.getDevice_type());
        statement.bindString(5, entity.getBattery());
        statement.bindLong(6, entity.getEpoch_time());
        statement.bindLong(7, entity.getHeart_rate());
      }
    };
  }

  @Override
  public Object insert(final Sensor sensor, final Continuation<? super Unit> $completion) {
    // The block runs on Room's transaction dispatcher unless the caller is already in a
    // transaction. The caller resumes with Unit or with the thrown exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSensor.insert(sensor);
          // Only a completed insert marks the transaction successful; otherwise endTransaction
          // rolls it back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
