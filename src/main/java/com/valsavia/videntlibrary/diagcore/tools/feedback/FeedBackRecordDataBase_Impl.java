/*
 * Builds the SQLite store for feedback records on top of Room. The open helper creates the single
 * FeedBackRecord table with a unique index on recordPath, checks that an existing table matches
 * the expected layout, and hands the opened database to the invalidation tracker. The DAO is
 * created on first request and shared after that. clearAllTables empties the table and then
 * reclaims file space.
 */
package com.valsavia.videntlibrary.diagcore.tools.feedback;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class FeedBackRecordDataBase_Impl extends FeedBackRecordDataBase {
  /**
   * Volatile so that the unlocked first check in FeedBackRecordReViewDao sees a fully built DAO
   * published by another thread.
   */
  private volatile FeedBackRecordReViewDao _feedBackRecordReViewDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets schema version 1. The first hash string after it is the same one
    // createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedBackRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemType` INTEGER NOT NULL, `titleText` TEXT, `recordPath` TEXT, `fileName` TEXT, `isSend` INTEGER NOT NULL)");
        // The unique index makes recordPath act as a key: a second row with the same non-null path
        // is rejected, or under INSERT OR REPLACE it displaces the earlier row. SQLite does not
        // count NULL paths as duplicates.
        _db.execSQL("CREATE UNIQUE INDEX `index_FeedBackRecord_recordPath` ON `FeedBackRecord` (`recordPath`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cf0750aa7413b1a8a61276f871051779\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FeedBackRecord`");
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
        // Stores the open database and starts invalidation tracking before user callbacks run, so
        // those callbacks already see a tracked database.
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
        // Builds the expected columns (name, type, not-null flag, primary-key position) and the
        // expected index set, then compares them with what TableInfo.read finds on disk. Any
        // difference, such as a missing column or a non-unique index, throws instead of running
        // against a mismatched table.
        final HashMap<String, TableInfo.Column> _columnsFeedBackRecord = new HashMap<String, TableInfo.Column>(6);
        _columnsFeedBackRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeedBackRecord.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0));
        _columnsFeedBackRecord.put("titleText", new TableInfo.Column("titleText", "TEXT", false, 0));
        _columnsFeedBackRecord.put("recordPath", new TableInfo.Column("recordPath", "TEXT", false, 0));
        _columnsFeedBackRecord.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsFeedBackRecord.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedBackRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedBackRecord = new HashSet<TableInfo.Index>(1);
        _indicesFeedBackRecord.add(new TableInfo.Index("index_FeedBackRecord_recordPath", true, Arrays.asList("recordPath")));
        final TableInfo _infoFeedBackRecord = new TableInfo("FeedBackRecord", _columnsFeedBackRecord, _foreignKeysFeedBackRecord, _indicesFeedBackRecord);
        final TableInfo _existingFeedBackRecord = TableInfo.read(_db, "FeedBackRecord");
        if (! _infoFeedBackRecord.equals(_existingFeedBackRecord)) {
          throw new IllegalStateException("Migration didn't properly handle FeedBackRecord(com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordModel).\n"
                  + " Expected:\n" + _infoFeedBackRecord + "\n"
                  + " Found:\n" + _existingFeedBackRecord);
        }
      }
    }, "cf0750aa7413b1a8a61276f871051779", "cd9c82607ff397e473f96cf8f3cd9a05");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "FeedBackRecord");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, then deletes all rows inside a transaction. If the DELETE
    // throws, endTransaction in finally rolls it back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FeedBackRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes pending pages back to the
      // main file and VACUUM shrinks it. VACUUM is skipped while an outer transaction is still
      // open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedBackRecordReViewDao FeedBackRecordReViewDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second check
    // inside the lock stops two threads from each building one.
    if (_feedBackRecordReViewDao != null) {
      return _feedBackRecordReViewDao;
    } else {
      synchronized(this) {
        if(_feedBackRecordReViewDao == null) {
          _feedBackRecordReViewDao = new FeedBackRecordReViewDao_Impl(this);
        }
        return _feedBackRecordReViewDao;
      }
    }
  }
}
