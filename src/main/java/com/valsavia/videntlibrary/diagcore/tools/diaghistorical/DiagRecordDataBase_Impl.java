/*
 * Room implementation of DiagRecordDataBase at schema version 1 with a single DiagRecord table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks that table and
 * relays create and open events to registered callbacks; the resulting open helper is how Room
 * reaches SQLite. The invalidation tracker watches DiagRecord, clearAllTables empties it, and
 * recordDataDao lazily builds one shared DAO bound to this database.
 */
package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import android.annotation.SuppressLint;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressLint("RestrictedApi")

@SuppressWarnings("unchecked")
public final class DiagRecordDataBase_Impl extends DiagRecordDataBase {
  private volatile DiagRecordReViewDao _diagRecordReViewDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; a stored database at another version goes through migration or,
    // with destructive fallback, through dropAllTables and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiagRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` TEXT, `month` TEXT, `day` TEXT, `carItem` TEXT, `vin` TEXT, `codes` TEXT, `carYear` TEXT, `subModel` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row on open and compares the stored hash with the one passed to
        // RoomOpenHelper below, failing when they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2a86d779db364ccc4c5a340be128e4d9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when tables are recreated instead of migrated; only DiagRecord is dropped, and
        // room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `DiagRecord`");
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
        // Stores the open connection and sets up invalidation tracking on it before any user
        // callback runs.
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
        // Expected columns: id is INTEGER, not null and first in the primary key; the other eight
        // are nullable TEXT with no key position.
        final HashMap<String, TableInfo.Column> _columnsDiagRecord = new HashMap<String, TableInfo.Column>(9);
        _columnsDiagRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDiagRecord.put("year", new TableInfo.Column("year", "TEXT", false, 0));
        _columnsDiagRecord.put("month", new TableInfo.Column("month", "TEXT", false, 0));
        _columnsDiagRecord.put("day", new TableInfo.Column("day", "TEXT", false, 0));
        _columnsDiagRecord.put("carItem", new TableInfo.Column("carItem", "TEXT", false, 0));
        _columnsDiagRecord.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnsDiagRecord.put("codes", new TableInfo.Column("codes", "TEXT", false, 0));
        _columnsDiagRecord.put("carYear", new TableInfo.Column("carYear", "TEXT", false, 0));
        _columnsDiagRecord.put("subModel", new TableInfo.Column("subModel", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiagRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiagRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiagRecord = new TableInfo("DiagRecord", _columnsDiagRecord, _foreignKeysDiagRecord, _indicesDiagRecord);
        final TableInfo _existingDiagRecord = TableInfo.read(_db, "DiagRecord");
        // After a migration the real table must match this description exactly, including having
        // no foreign keys or indices, or opening fails with both descriptions in the message.
        if (! _infoDiagRecord.equals(_existingDiagRecord)) {
          throw new IllegalStateException("Migration didn't properly handle DiagRecord(com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordModel).\n"
                  + " Expected:\n" + _infoDiagRecord + "\n"
                  + " Found:\n" + _existingDiagRecord);
        }
      }
    }, "2a86d779db364ccc4c5a340be128e4d9", "001a75617c7fb1410aa339dcd2b7f0a4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, using the configured file name and
    // the callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "DiagRecord");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread; the delete runs inside a transaction so a failure leaves
    // the rows in place.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DiagRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction a full WAL checkpoint writes changes into the main file, and VACUUM
      // runs only outside an enclosing transaction because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DiagRecordReViewDao recordDataDao() {
    // Double-checked creation under this database's lock yields a single DAO instance.
    if (_diagRecordReViewDao != null) {
      return _diagRecordReViewDao;
    } else {
      synchronized(this) {
        if(_diagRecordReViewDao == null) {
          _diagRecordReViewDao = new DiagRecordReViewDao_Impl(this);
        }
        return _diagRecordReViewDao;
      }
    }
  }
}
