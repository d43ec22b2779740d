/*
 * Implements FileClassDao on Room for two tables: FileEntity, keyed by path, and
 * FileEntityReceive, keyed by name. The constructor builds an insertion adapter for each table, an
 * update adapter for FileEntity and six reusable SQL statements. Each write method binds its
 * arguments, runs the statement inside its own transaction and then returns the statement to its
 * pool. The two findAll methods return Flows that re-run their query whenever their table is
 * written, while the selectOne methods query once and return null when nothing matches. The other
 * query and write methods block the calling thread.
 */
package com.evraria.module_wireless_ransmission.room;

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

import com.evraria.module_wireless_ransmission.entity.FileEntity;
import com.evraria.module_wireless_ransmission.entity.FileEntityReceive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileClassDao_Impl implements FileClassDao {
  // Every adapter and statement below is built on this database, so their writes go to the same
  // database whose changes the Flows observe.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileEntity> __insertionAdapterOfFileEntity;

  private final EntityDeletionOrUpdateAdapter<FileEntity> __updateAdapterOfFileEntity;

  private final EntityInsertionAdapter<FileEntityReceive> __insertionAdapterOfFileEntityReceive;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFileReceive;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFileReceive;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileReceive;

  public FileClassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a second insert with an existing path overwrites that row instead of
    // failing on the primary key.
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FileEntity` (`path`,`fileType`,`name`,`size`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // Positions 1 to 4 follow the column list in the query; any mismatch would write values
        // into the wrong columns.
        stmt.bindString(1, value.getPath());
        stmt.bindLong(2, value.getFileType());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getSize());
      }
    };
    this.__updateAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by the entity's own path, so update can change fileType, name and
        // size but cannot move a row to a new key; with no row at that path nothing changes.
        return "UPDATE OR REPLACE `FileEntity` SET `path` = ?,`fileType` = ?,`name` = ?,`size` = ? WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        stmt.bindString(1, value.getPath());
        stmt.bindLong(2, value.getFileType());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getSize());
        // Position 5 feeds the WHERE clause with the same path that was bound at position 1.
        stmt.bindString(5, value.getPath());
      }
    };
    this.__insertionAdapterOfFileEntityReceive = new EntityInsertionAdapter<FileEntityReceive>(__db) {
      @Override
      public String createQuery() {
        // name is this table's key, so inserting a received record whose name already exists
        // replaces that row, number included.
        return "INSERT OR REPLACE INTO `FileEntityReceive` (`type`,`name`,`size`,`number`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntityReceive value) {
        stmt.bindLong(1, value.getType());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getNumber());
      }
    };
    // SharedSQLiteStatement compiles its query once and hands the compiled statement out again on
    // later acquire calls while it is not in use.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on name, which is not FileEntity's key, so every row sharing that name is
        // removed, not just one.
        return "DELETE FROM FileEntity where name=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FileEntity";
      }
    };
    this.__preparedStmtOfUpdateFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only fileType and size change; the row is found by its path key.
        return "UPDATE FileEntity SET fileType=?,size=? where path =?";
      }
    };
    this.__preparedStmtOfDeleteFileReceive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FileEntityReceive where name=?";
      }
    };
    this.__preparedStmtOfDeleteAllFileReceive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FileEntityReceive";
      }
    };
    this.__preparedStmtOfUpdateFileReceive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is type, size, number, name, which the binding in updateFileReceive must
        // follow.
        return "UPDATE FileEntityReceive SET type=? ,size=? ,number=? where name=?";
      }
    };
  }

  @Override
  public Flow<List<FileEntity>> findAllFile() {
    // The statement is acquired once for the whole life of the Flow, because each re-run of call
    // reuses it; it goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FileEntity", 0);
    // The Flow re-runs the query whenever FileEntity changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FileEntity"}, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, so an exception while reading a
        // row still frees it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws when a column is absent instead of returning -1, so a
          // schema mismatch fails here rather than reading the wrong column.
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          // Sized to the row count so the list need not grow; an empty table yields an empty list,
          // never null.
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Arguments follow FileEntity's primary constructor order: path, fileType, name, size.
            _result.add(new FileEntity(_cursor.getString(_cursorIndexOfPath), _cursor.getInt(_cursorIndexOfFileType), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfSize)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is tied to garbage collection of this Callable, since the Flow may call it any
        // number of times before it is dropped.
        _statement.release();
      }
    });
  }

  @Override
  public FileEntity selectOneFile(String path) {
    // The statement is used for one query only, so it is released in finally together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FileEntity where path=?", 1);
    _statement.bindString(1, path);
    // Rejects a blocking call that carries a suspending transaction's coroutine context but runs
    // outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread; Room refuses main-thread queries unless they were
    // allowed when the database was built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      // No matching row gives null.
      return _cursor.moveToFirst() ? new FileEntity(_cursor.getString(_cursorIndexOfPath), _cursor.getInt(_cursorIndexOfFileType), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfSize)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(String name) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is taken from the shared pool and bound before the transaction
    // starts; the outer finally returns it even if execution or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, name);
    try {
      // The transaction commits only if executeUpdateDelete returns normally, because an exception
      // skips setTransactionSuccessful and endTransaction then rolls back.
      __db.beginTransaction();
      try {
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
        // Clears every FileEntity row; FileEntityReceive is left untouched.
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
  public void insertFile(FileEntity bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insertion adapter acquires and releases its own compiled statement, so only the
      // transaction is managed here.
      __insertionAdapterOfFileEntity.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FileEntity file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE OR REPLACE; the count of changed rows it
      // returns is not passed on by this void method.
      __updateAdapterOfFileEntity.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFile(String path, int fileType, long size, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFile.acquire();
    // Positions follow the SQL: 1 is fileType, 2 is size and 3 is the path in the WHERE clause.
    _stmt.bindLong(1, fileType);
    _stmt.bindLong(2, size);
    _stmt.bindString(3, path);
    try {
      __db.beginTransaction();
      try {
        // A path with no row updates zero rows and does not insert one.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFile.release(_stmt);
    }
  }

  @Override
  public Flow<List<FileEntityReceive>> findAllFileReceive() {
    // As in findAllFile, the statement lives as long as the Flow and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FileEntityReceive", 0);
    // The Flow re-runs the query whenever FileEntityReceive changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FileEntityReceive"}, new Callable<List<FileEntityReceive>>() {
      @Override
      public List<FileEntityReceive> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final List<FileEntityReceive> _result = new ArrayList<FileEntityReceive>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Arguments follow FileEntityReceive's constructor order: type, name, size, number.
            _result.add(new FileEntityReceive(_cursor.getInt(_cursorIndexOfType), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfSize), _cursor.getInt(_cursorIndexOfNumber)));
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

  @Override
  public FileEntityReceive selectOneFileReceive(String name) {
    // At most one row can match, because name is this table's primary key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FileEntityReceive where name=?", 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      // No matching row gives null.
      return _cursor.moveToFirst() ? new FileEntityReceive(_cursor.getInt(_cursorIndexOfType), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfSize), _cursor.getInt(_cursorIndexOfNumber)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFileReceive(String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileReceive.acquire();
    // Deletes at most one row, since name is this table's key; an unknown name deletes nothing.
    _stmt.bindString(1, name);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFileReceive.release(_stmt);
    }
  }

  @Override
  public void deleteAllFileReceive() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFileReceive.acquire();
    try {
      __db.beginTransaction();
      try {
        // Leaves FileEntity rows in place.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFileReceive.release(_stmt);
    }
  }

  @Override
  public void insertFileReceive(FileEntityReceive bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A record whose name is already stored replaces that row through INSERT OR REPLACE.
      __insertionAdapterOfFileEntityReceive.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFileReceive(int type, long size, int number, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileReceive.acquire();
    // For example updateFileReceive(2, 1024, 3, "a.mp4") binds 2, 1024, 3 and then "a.mp4",
    // changing the type, size and number of that one row.
    _stmt.bindLong(1, type);
    _stmt.bindLong(2, size);
    _stmt.bindLong(3, number);
    _stmt.bindString(4, name);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFileReceive.release(_stmt);
    }
  }

  // Empty because every column is a String, int or long that SQLite stores directly, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
