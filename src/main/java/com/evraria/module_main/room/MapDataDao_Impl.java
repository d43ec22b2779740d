/*
 * Runs the SQL behind MapDataDao against the map table. Each of the four write methods binds its
 * arguments into a reusable prepared statement and executes it inside its own transaction.
 * selectAll returns a Flow that turns every row into a MapData. Writes block on the calling
 * thread, while the Flow is re-queried whenever map changes.
 */
package com.evraria.module_main.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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
public final class MapDataDao_Impl implements MapDataDao {
  private final RoomDatabase __db;

  // Each SharedSQLiteStatement compiles its SQL once; acquire hands out the compiled statement and
  // release returns it for the next call.
  private final SharedSQLiteStatement __preparedStmtOfInsert;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public MapDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "insert into map(mapKey, mapValue, mapNote) values(?, ?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from map where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from map";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update map set mapKey = ?, mapValue = ?, mapNote = ? where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(String mapKey, String mapValue, String mapNote) {
    // Throws when the current thread is inside a coroutine-based Room transaction, since this
    // write is a plain blocking call.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    // Placeholders are numbered from 1 in the order they appear in the SQL: mapKey, mapValue,
    // mapNote.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, mapKey);
    _argIndex = 2;
    _stmt.bindString(_argIndex, mapValue);
    _argIndex = 3;
    _stmt.bindString(_argIndex, mapNote);
    // The outer finally releases the statement even if beginTransaction or the insert throws; the
    // inner one ends the transaction, which commits only if setTransactionSuccessful was reached.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInsert.release(_stmt);
    }
  }

  @Override
  public void delete(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // An id that matches no row deletes nothing and raises no error; the affected-row count is
        // ignored.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs with no arguments and removes every row of map.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void update(int id, String mapKey, String mapValue, String mapNote) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, mapKey);
    _argIndex = 2;
    _stmt.bindString(_argIndex, mapValue);
    _argIndex = 3;
    _stmt.bindString(_argIndex, mapNote);
    // id is bound last because its placeholder sits in the WHERE clause after the three SET
    // values, e.g. update(7, "k", "v", "n") binds k, v, n, 7.
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public Flow<List<MapData>> selectAll() {
    final String _sql = "select * from map";
    // The query has no placeholders, so it is acquired with 0 arguments and stays held until the
    // callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow re-runs the callable whenever map is invalidated, so any of the write
    // methods above makes a new list arrive.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"map"}, new Callable<List<MapData>>() {
      @Override
      public List<MapData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of select * does not matter, and a
          // missing column throws instead of reading the wrong field.
          final int _cursorIndexOfMapKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mapKey");
          final int _cursorIndexOfMapValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mapValue");
          final int _cursorIndexOfMapNote = CursorUtil.getColumnIndexOrThrow(_cursor, "mapNote");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Pre-sized from the row count; an empty table yields an empty list, not null.
          final List<MapData> _result = new ArrayList<MapData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MapData _item;
            final String _tmpMapKey;
            _tmpMapKey = _cursor.getString(_cursorIndexOfMapKey);
            final String _tmpMapValue;
            _tmpMapValue = _cursor.getString(_cursorIndexOfMapValue);
            final String _tmpMapNote;
            _tmpMapNote = _cursor.getString(_cursorIndexOfMapNote);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new MapData(_tmpMapKey,_tmpMapValue,_tmpMapNote,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room only when the callable is garbage collected, because the Flow
        // may run it many times.
        _statement.release();
      }
    });
  }

  // Empty because rows are read as plain strings and an int, which need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
