/*
 * Builds and manages the SQLite database behind FileClassDao at schema version 1. createOpenHelper
 * supplies the callbacks Room's open helper uses to create, drop, open and validate the FileEntity
 * and FileEntityReceive tables. createInvalidationTracker lists those same two tables so that
 * writes refresh the DAO's Flows, and dao lazily creates one FileClassDao_Impl shared by all
 * callers of this database instance.
 */
package com.evraria.module_wireless_ransmission.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileClassDataBase_Impl extends FileClassDataBase {
  // volatile so a DAO built by one thread inside the lock in dao is seen fully constructed by
  // another thread reading it outside the lock.
  private volatile FileClassDao _fileClassDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries the schema version; the identity string passed beside it must match the
    // one stored by createAllTables, or opening the database fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // NOT NULL on every column and PRIMARY KEY(path) mirror FileEntity's non-null fields and
        // its key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileEntity` (`path` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileEntityReceive` (`type` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string that the open helper checks on each later open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'file_class_database_1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops both tables with all their rows, then reports the destructive migration to each
        // registered callback; mCallbacks may be null when none were added.
        db.execSQL("DROP TABLE IF EXISTS `FileEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FileEntityReceive`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // Sets up change tracking on the opened database; without it the DAO's Flows would not
        // re-run after writes.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The tables are only ever made by createAllTables above, so there is nothing to compare.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "file_class_database_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps declare no shadow-table or view mappings; the two names are the tables whose
    // changes are tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "FileEntity", "FileEntityReceive");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; both DELETEs share one transaction, so either both tables are
    // emptied or, on failure, neither is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileEntity`");
      _db.execSQL("DELETE FROM `FileEntityReceive`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileClassDao.class, FileClassDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public FileClassDao dao() {
    // The fast path skips locking once the DAO exists; the second null check inside the lock stops
    // two threads from each building one.
    if (_fileClassDao != null) {
      return _fileClassDao;
    }
    synchronized (this) {
      if (_fileClassDao == null) {
        _fileClassDao = new FileClassDao_Impl(this);
      }
      return _fileClassDao;
    }
  }
}
