/*
 * Carries out RecordsDao on the given RoomDatabase. One insertion adapter and one deletion adapter
 * are built in the constructor and reused, and each write is wrapped in a database transaction.
 * getAllData hands a query callable to the invalidation tracker, which runs it again after
 * RecordsInfo changes.
 */
package com.evraria.module_main.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evraria.module_main.entity.RecordsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordsDao_Impl implements RecordsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecordsInfo> __insertionAdapterOfRecordsInfo;

  private final EntityDeletionOrUpdateAdapter<RecordsInfo> __deletionAdapterOfRecordsInfo;

  public RecordsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares its statement from createQuery, then for each entity calls bind and
    // executes it.
    this.__insertionAdapterOfRecordsInfo = new EntityInsertionAdapter<RecordsInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns the id 0 into NULL, so the row gets the next id.
        return "INSERT OR ABORT INTO `RecordsInfo` (`id`,`name`,`path`,`formattedSize`,`sizeInBytes`,`creationTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordsInfo value) {
        // Bind indices 1 to 6 follow the column list in createQuery; a nonzero id that already
        // exists violates the primary key, and OR ABORT throws.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getPath());
        stmt.bindString(4, value.getFormattedSize());
        stmt.bindLong(5, value.getSizeInBytes());
        stmt.bindString(6, value.getCreationTime());
      }
    };
    this.__deletionAdapterOfRecordsInfo = new EntityDeletionOrUpdateAdapter<RecordsInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecordsInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordsInfo value) {
        // Only the primary key is bound, so a record matches by id alone; its other fields may
        // differ, and an id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(RecordsInfo records) {
    // Refuses to run inside a suspending coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordsInfo.insert(records);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back and the
      // exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecordsInfo records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; the transaction commits only if it returns
      // normally.
      __deletionAdapterOfRecordsInfo.handle(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<RecordsInfo>> getAllData() {
    // Takes a zero-argument statement from Room's pool and holds it for as long as the callable
    // lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RecordsInfo", 0);
    // The LiveData re-runs the query whenever RecordsInfo changes, while it has observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecordsInfo"}, false, new Callable<List<RecordsInfo>>() {
      @Override
      public List<RecordsInfo> call() throws Exception {
        // Runs again on each LiveData refresh, each time over a fresh cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop; a missing column makes this throw
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfFormattedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedSize");
          final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInBytes");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<RecordsInfo> _result = new ArrayList<RecordsInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new RecordsInfo(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
                _cursor.getString(_cursorIndexOfPath), _cursor.getString(_cursorIndexOfFormattedSize),
                _cursor.getLong(_cursorIndexOfSizeInBytes), _cursor.getString(_cursorIndexOfCreationTime)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // RecordsInfo has only String, Int and Long columns, so it needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
