/*
 * Stores, updates, deletes and lists diagnostic records in the SQLite table DiagRecord through
 * Room. The constructor prepares one insert adapter and six reusable update/delete statements, all
 * tied to the same database. Each write method acquires its statement, binds arguments in
 * placeholder order, runs it inside a transaction and releases it. Each read method runs a query,
 * walks the cursor and maps every row to a model, with carItem passed through a shared converter
 * in both directions. The SQL spells the table both DiagRecord and diagrecord, and SQLite matches
 * table names without regard to case.
 */
package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The insertion adapter field is declared without a type argument, so calling it on a
 * DiagRecordModel raises unchecked warnings that this silences.
 */
@SuppressWarnings("unchecked")
public final class DiagRecordReViewDao_Impl implements DiagRecordReViewDao {
  /**
   * Every statement below is built on this database, and every method opens and closes its
   * transactions or queries on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the binding of a DiagRecordModel into its nine
   * placeholders.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDiagRecordModel;

  /**
   * A SharedSQLiteStatement compiles its query once and hands the same statement out on acquire,
   * so each acquire must be paired with a release before the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordVin;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordCarYear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordCarSubModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiagRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDiagRecords;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordCodes;

  /**
   * One converter serves both directions: writing carItem as a string in bind and rebuilding it
   * from that string when rows are read back.
   */
  private final CarItemConverter __carItemConverter = new CarItemConverter();

  /**
   * Only prepares statement objects; no SQL runs until insert or one of the update, delete or
   * query methods is called.
   */
  public DiagRecordReViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiagRecordModel = new EntityInsertionAdapter<DiagRecordModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 reaches SQLite as NULL, which lets the table assign the key when id is its
        // integer primary key; any other id, such as 7, is written as given, and a row clashing on
        // a unique key is replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `DiagRecord`(`id`,`year`,`month`,`day`,`carItem`,`vin`,`codes`,`carYear`,`subModel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiagRecordModel value) {
        // Placeholder positions are 1-based and follow the column list in createQuery, so adding
        // or reordering a column means changing both.
        stmt.bindLong(1, value.getId());
        // Android's SQLite binding rejects a null passed to bindString, so each nullable field is
        // checked and bound with bindNull instead.
        if (value.getYear() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYear());
        }
        if (value.getMonth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMonth());
        }
        if (value.getDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDay());
        }
        final String _tmp;
        // carItem is stored as the converter's string form; when the converter returns null the
        // column holds NULL.
        _tmp = __carItemConverter.getCarItemToString(value.getCarItem());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
        if (value.getCodes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCodes());
        }
        if (value.getCarYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCarYear());
        }
        if (value.getSubModel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubModel());
        }
      }
    };
    this.__preparedStmtOfUpdateRecordVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DiagRecord SET vin = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecordCarYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DiagRecord SET carYear = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecordCarSubModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DiagRecord SET subModel = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiagRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete  FROM diagrecord WHERE  id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDiagRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM diagrecord";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecordCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DiagRecord SET codes = ? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(DiagRecordModel diagRecordModel) {
    // setTransactionSuccessful must come before endTransaction for the insert to commit; if
    // insertAndReturnId throws, the finally block ends the transaction unmarked and it rolls back.
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the row just written, which is the newly assigned id
      // when 0 was passed.
      long _result = __insertionAdapterOfDiagRecordModel.insertAndReturnId(diagRecordModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecordVin(String vin, int id) {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back for reuse even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordVin.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the new vin and index 2 the id, matching the order of the two placeholders in
      // the UPDATE.
      int _argIndex = 1;
      if (vin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, vin);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // The count of changed rows is discarded, so an id with no matching row updates nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordVin.release(_stmt);
    }
  }

  /**
   * Follows the same acquire, bind, execute, release order as updateRecordVin; a null carYear
   * writes NULL into the column.
   */
  @Override
  public void updateRecordCarYear(String carYear, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordCarYear.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (carYear == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, carYear);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordCarYear.release(_stmt);
    }
  }

  /**
   * Same pattern for subModel; a null subModel clears the stored value.
   */
  @Override
  public void updateRecordCarSubModel(String subModel, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordCarSubModel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (subModel == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, subModel);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordCarSubModel.release(_stmt);
    }
  }

  /**
   * Deleting an id that is not present removes nothing and does not fail.
   */
  @Override
  public void deleteDiagRecord(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiagRecord.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiagRecord.release(_stmt);
    }
  }

  /**
   * Removes every row; the query has no placeholders, so nothing is bound before execution.
   */
  @Override
  public void deleteAllDiagRecords() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDiagRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDiagRecords.release(_stmt);
    }
  }

  /**
   * A null codes value stores NULL, as for the other single-column updates.
   */
  @Override
  public void updateRecordCodes(String codes, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordCodes.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (codes == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, codes);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordCodes.release(_stmt);
    }
  }

  /**
   * Reads the whole table with no transaction and no ORDER BY, so row order is whatever SQLite
   * returns.
   */
  @Override
  public List<DiagRecordModel> getAllRecord() {
    final String _sql = "SELECT * FROM diagrecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if a
      // column is missing, so a schema mismatch fails before any row is mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfCarItem = _cursor.getColumnIndexOrThrow("carItem");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfCodes = _cursor.getColumnIndexOrThrow("codes");
      final int _cursorIndexOfCarYear = _cursor.getColumnIndexOrThrow("carYear");
      final int _cursorIndexOfSubModel = _cursor.getColumnIndexOrThrow("subModel");
      // The list is sized from the row count; an empty table yields an empty list, never null.
      final List<DiagRecordModel> _result = new ArrayList<DiagRecordModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiagRecordModel _item;
        _item = new DiagRecordModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYear;
        // getString returns null for a NULL column, so any string field of the model may come back
        // null.
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCarItem);
        // The stored string is turned back into a car item by the same converter used when the row
        // was bound.
        _item.setCarItem(__carItemConverter.getCarItemFromString(_tmp));
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _item.setVin(_tmpVin);
        final String _tmpCodes;
        _tmpCodes = _cursor.getString(_cursorIndexOfCodes);
        _item.setCodes(_tmpCodes);
        final String _tmpCarYear;
        _tmpCarYear = _cursor.getString(_cursorIndexOfCarYear);
        _item.setCarYear(_tmpCarYear);
        final String _tmpSubModel;
        _tmpSubModel = _cursor.getString(_cursorIndexOfSubModel);
        _item.setSubModel(_tmpSubModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released back to Room's pool even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DiagRecordDateModel> getAllRecordDate() {
    // One result row per distinct year and month pair; count(month) skips NULL months, so three
    // records sharing a year and month give recordCount 3, while a group whose month is NULL gives
    // 0; day is a bare column here, so SQLite takes it from one row of the group.
    final String _sql = "SELECT year,month,day ,count(month) as recordCount FROM diagrecord  GROUP BY year,month";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfRecordCount = _cursor.getColumnIndexOrThrow("recordCount");
      final List<DiagRecordDateModel> _result = new ArrayList<DiagRecordDateModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiagRecordDateModel _item;
        _item = new DiagRecordDateModel();
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final int _tmpRecordCount;
        // recordCount is the aliased aggregate, read as an int.
        _tmpRecordCount = _cursor.getInt(_cursorIndexOfRecordCount);
        _item.setRecordCount(_tmpRecordCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DiagRecordModel> getAllRecordByYearMonth(String year, String month) {
    // year=? is never true when the bound value is NULL, so passing a null year or month returns
    // an empty list rather than rows with NULL dates.
    final String _sql = "SELECT * FROM diagrecord WHERE  year=? and month=?";
    // The 2 declares how many arguments this query will bind, and it must match the two
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, year);
    }
    _argIndex = 2;
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // This row mapping repeats the one in getAllRecord, so a change to the DiagRecord columns
      // has to be made in both methods.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfCarItem = _cursor.getColumnIndexOrThrow("carItem");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfCodes = _cursor.getColumnIndexOrThrow("codes");
      final int _cursorIndexOfCarYear = _cursor.getColumnIndexOrThrow("carYear");
      final int _cursorIndexOfSubModel = _cursor.getColumnIndexOrThrow("subModel");
      final List<DiagRecordModel> _result = new ArrayList<DiagRecordModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiagRecordModel _item;
        _item = new DiagRecordModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCarItem);
        _item.setCarItem(__carItemConverter.getCarItemFromString(_tmp));
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _item.setVin(_tmpVin);
        final String _tmpCodes;
        _tmpCodes = _cursor.getString(_cursorIndexOfCodes);
        _item.setCodes(_tmpCodes);
        final String _tmpCarYear;
        _tmpCarYear = _cursor.getString(_cursorIndexOfCarYear);
        _item.setCarYear(_tmpCarYear);
        final String _tmpSubModel;
        _tmpSubModel = _cursor.getString(_cursorIndexOfSubModel);
        _item.setSubModel(_tmpSubModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
