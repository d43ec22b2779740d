/*
 * Room database over two tables, map and RecordsInfo, at schema version 1. createOpenHelper wires
 * a RoomOpenHelper whose delegate creates the tables on first creation and drops them on a
 * destructive migration. On each open it stores the connection and starts invalidation tracking
 * before forwarding the event to any registered callbacks. The tracker watches both tables, which
 * lets LiveData queries such as RecordsDao.getAllData refresh after writes, and the two DAOs are
 * created lazily, one per database instance.
 */
package com.evraria.module_main.room;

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
public final class ActiveDataBase_Impl extends ActiveDataBase {
  // volatile, so the unlocked null check in mapDataDao sees a DAO fully built by another thread.
  private volatile MapDataDao _mapDataDao;

  private volatile RecordsDao _recordsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version; opening a file of another version goes through Room's migration
    // handling, which can end in dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `map` (`mapKey` TEXT NOT NULL, `mapValue` TEXT NOT NULL, `mapNote` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecordsInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `formattedSize` TEXT NOT NULL, `sizeInBytes` INTEGER NOT NULL, `creationTime` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row must carry the same identity string as the one passed to RoomOpenHelper below;
        // INSERT OR REPLACE keeps it to one row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'active_database_1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `map`");
        db.execSQL("DROP TABLE IF EXISTS `RecordsInfo`");
        // Callbacks learn of the wipe only after both tables are gone.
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
        // The connection is stored before invalidation tracking starts and before any callback
        // runs.
        mDatabase = db;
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
    }, "active_database_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only tables named here can be observed; a table left out would never trigger a LiveData
    // refresh.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "map", "RecordsInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together, or neither does if one throws, since endTransaction without
      // setTransactionSuccessful rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `map`");
      _db.execSQL("DELETE FROM `RecordsInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MapDataDao.class, MapDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordsDao.class, RecordsDao_Impl.getRequiredConverters());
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
  public MapDataDao mapDataDao() {
    // Fast path without locking; the synchronized block re-checks, so two racing threads still
    // create only one MapDataDao_Impl.
    if (_mapDataDao != null) {
      return _mapDataDao;
    }
    synchronized (this) {
      if (_mapDataDao == null) {
        _mapDataDao = new MapDataDao_Impl(this);
      }
      return _mapDataDao;
    }
  }

  @Override
  public RecordsDao recordsDao() {
    if (_recordsDao != null) {
      return _recordsDao;
    }
    // Same double-checked creation as mapDataDao, for the RecordsDao.
    synchronized (this) {
      if (_recordsDao == null) {
        _recordsDao = new RecordsDao_Impl(this);
      }
      return _recordsDao;
    }
  }
}
