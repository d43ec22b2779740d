/*
 * Reads and writes JLDATABASE rows of path, creation time and id. The constructor prepares three
 * reusable statements against the one database. insert, delete and deleteJLByString each run one
 * of them in its own transaction. getAll, getByPath and isPathExists read rows and turn them into
 * entities through readEntity. getAll returns a Flow that queries again after each change to the
 * table; the other calls block the caller.
 */
package com.sw.module_media_conversion.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JLDao_Impl implements JLDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JLEntity> __insertionAdapterOfJLEntity;

  private final EntityDeletionOrUpdateAdapter<JLEntity> __deletionAdapterOfJLEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJLByString;

  public JLDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes an entity whose id is already stored overwrite that row instead of
    // failing.
    this.__insertionAdapterOfJLEntity = new EntityInsertionAdapter<JLEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns the id 0 into NULL, so a new entity gets the next id.
        return "INSERT OR REPLACE INTO `JLDATABASE` (`path`,`createTime`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JLEntity value) {
        // path and createTime are bound as text into columns declared NOT NULL.
        stmt.bindString(1, value.getPath());
        stmt.bindString(2, value.getCreateTime());
        stmt.bindLong(3, value.getId());
      }
    };
    // Matches on id alone, so path and createTime are ignored; an id with no row deletes nothing.
    this.__deletionAdapterOfJLEntity = new EntityDeletionOrUpdateAdapter<JLEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `JLDATABASE` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JLEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // One compiled statement is shared across calls. deleteJLByString takes it with acquire and
    // hands it back with release.
    this.__preparedStmtOfDeleteJLByString = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from JLDATABASE WHERE path= ?";
      }
    };
  }

  @Override
  public void insert(JLEntity entity) {
    __db.assertNotSuspendingTransaction();
    // If setTransactionSuccessful is not reached, endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJLEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(JLEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfJLEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteJLByString(String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJLByString.acquire();
    _stmt.bindString(1, path);
    try {
      __db.beginTransaction();
      try {
        // Removes every row with the path, so all duplicates of a path go in one call.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteJLByString.release(_stmt);
    }
  }

  @Override
  public Flow<List<JLEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM JLDATABASE", 0);
    // The Flow re-runs the callable whenever JLDATABASE is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"JLDATABASE"}, new Callable<List<JLEntity>>() {
      @Override
      public List<JLEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list, never null.
          final List<JLEntity> _result = new ArrayList<JLEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused by each re-run, so it goes back to the pool only when the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Gives null when no row has the path, which callers read as "not recorded yet".
   */
  @Override
  public JLEntity getByPath(String path) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from JLDATABASE WHERE path= ?", 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read, so if several rows share the path, one of them is returned.
      return _cursor.moveToFirst() ? readEntity(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isPathExists(String path) {
    // Yields a count rather than a flag: 0 when the path is absent, 2 when two rows share it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from JLDATABASE WHERE path= ?", 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name, so the SELECT * order does not matter; a missing column throws.
  private static JLEntity readEntity(Cursor _cursor) {
    return new JLEntity(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "path")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "createTime")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
  }

  // Empty because every column maps straight to text or integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
