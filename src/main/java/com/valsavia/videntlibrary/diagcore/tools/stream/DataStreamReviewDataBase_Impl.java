/*
 * Implements the Room database for the DataStreamFrame table. createOpenHelper wires in a
 * RoomOpenHelper delegate that creates, drops and checks the table, then asks the configured
 * factory for the SQLite helper. On open, the database is stored and the invalidation tracker is
 * started before any user callbacks run. The DAO is built once on first request and then shared,
 * and clearAllTables empties the table inside a transaction.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataStreamReviewDataBase_Impl extends DataStreamReviewDataBase {
  // Volatile so that the unlocked first check in StreamReViewDao() sees a fully built DAO written
  // by another thread.
  private volatile StreamReViewDao _streamReViewDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version, and RoomOpenHelper compares the
    // two hash strings with the stored row to decide whether the schema on disk is current.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types here must match the TableInfo built in validateMigration, or
        // opening after a migration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataStreamFrame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicleName` TEXT, `saveTime` TEXT, `data_stream_frame` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"07813c94754a0ef9d5f42155fe28ebe8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; RoomOpenHelper calls this before createAllTables when
        // a destructive migration runs.
        _db.execSQL("DROP TABLE IF EXISTS `DataStreamFrame`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: id is INTEGER, NOT NULL and the first primary-key column, while the
        // other three columns are nullable TEXT with no key position; no foreign keys or indices
        // are expected.
        final HashMap<String, TableInfo.Column> _columnsDataStreamFrame = new HashMap<String, TableInfo.Column>(4);
        _columnsDataStreamFrame.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDataStreamFrame.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", false, 0));
        _columnsDataStreamFrame.put("saveTime", new TableInfo.Column("saveTime", "TEXT", false, 0));
        _columnsDataStreamFrame.put("data_stream_frame", new TableInfo.Column("data_stream_frame", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataStreamFrame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataStreamFrame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataStreamFrame = new TableInfo("DataStreamFrame", _columnsDataStreamFrame, _foreignKeysDataStreamFrame, _indicesDataStreamFrame);
        final TableInfo _existingDataStreamFrame = TableInfo.read(_db, "DataStreamFrame");
        // Any difference, such as a missing or retyped column, stops the open and reports both
        // shapes.
        if (! _infoDataStreamFrame.equals(_existingDataStreamFrame)) {
          throw new IllegalStateException("Migration didn't properly handle DataStreamFrame(com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel).\n"
                  + " Expected:\n" + _infoDataStreamFrame + "\n"
                  + " Found:\n" + _existingDataStreamFrame);
        }
      }
    }, "07813c94754a0ef9d5f42155fe28ebe8", "0c338e2bb528c7a07eefaa1ba744c0ed");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "DataStreamFrame");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built with allowMainThreadQueries, as
    // StreamDbManager does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataStreamFrame`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only when no
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StreamReViewDao StreamReViewDao() {
    // The fast path skips the lock once the DAO exists; the second check inside the lock stops two
    // threads from each building one.
    if (_streamReViewDao != null) {
      return _streamReViewDao;
    } else {
      synchronized(this) {
        if(_streamReViewDao == null) {
          _streamReViewDao = new StreamReViewDao_Impl(this);
        }
        return _streamReViewDao;
      }
    }
  }
}
