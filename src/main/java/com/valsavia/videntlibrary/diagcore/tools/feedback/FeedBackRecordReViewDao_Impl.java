/*
 * Implements the feedback-record DAO over a RoomDatabase, pairing each operation with an adapter
 * or reusable statement built once in the constructor. Each write runs in a transaction that is
 * ended in a finally block, so a thrown SQLite error rolls the change back. Shared statements are
 * acquired before the transaction and released after it ends. Reads bind arguments into a pooled
 * query, map each cursor row onto a new FeedBackRecordModel, and close the cursor and return the
 * query to the pool in every case.
 */
package com.valsavia.videntlibrary.diagcore.tools.feedback;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FeedBackRecordReViewDao_Impl implements FeedBackRecordReViewDao {
  /**
   * Database that every adapter and statement runs against; it also supplies the transaction calls
   * used by each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedBackRecordModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedBackRecordModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordWithFilePath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFeedSendStatus;

  public FeedBackRecordReViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedBackRecordModel = new EntityInsertionAdapter<FeedBackRecordModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
        // model with id 7 keeps 7. OR REPLACE deletes any row sharing that id or that recordPath.
        // For example, inserting a new model (id 0) whose path already exists drops the old row,
        // and the record gets a fresh id.
        return "INSERT OR REPLACE INTO `FeedBackRecord`(`id`,`itemType`,`titleText`,`recordPath`,`fileName`,`isSend`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedBackRecordModel value) {
        // Parameter order must match the column list in createQuery. Null strings are bound as SQL
        // NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemType());
        if (value.getTitleText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleText());
        }
        if (value.getRecordPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecordPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        stmt.bindLong(6, value.getIsSend());
      }
    };
    this.__updateAdapterOfFeedBackRecordModel = new EntityDeletionOrUpdateAdapter<FeedBackRecordModel>(__db) {
      @Override
      public String createQuery() {
        // Sets every column from the model and matches on its id. Because of OR ABORT, a change
        // that would duplicate another row's recordPath fails with a constraint error instead of
        // overwriting that row.
        return "UPDATE OR ABORT `FeedBackRecord` SET `id` = ?,`itemType` = ?,`titleText` = ?,`recordPath` = ?,`fileName` = ?,`isSend` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedBackRecordModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemType());
        if (value.getTitleText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleText());
        }
        if (value.getRecordPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecordPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        stmt.bindLong(6, value.getIsSend());
        // Slot 7 is the WHERE id and is bound from the same getter as slot 1, so an update never
        // moves a row to another id.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so lowercase feedbackrecord names the same
        // FeedBackRecord table.
        final String _query = "DELETE FROM feedbackrecord";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordWithFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM feedbackrecord where recordPath =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFeedSendStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  feedbackrecord SET  isSend=?   where  recordPath =?";
        return _query;
      }
    };
  }

  @Override
  public void insertFeedBackRecord(FeedBackRecordModel reViewRecordModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedBackRecordModel.insert(reViewRecordModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFeedBackRecords(List<FeedBackRecordModel> list) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple updates each element and returns the summed row counts. For example, three
      // models with ids 1, 2 and 99, where no row 99 exists, yield 2. If any element throws, the
      // batch's changes are rolled back.
      _total += __updateAdapterOfFeedBackRecordModel.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFeedBackRecord(FeedBackRecordModel reViewRecordModel) {
    __db.beginTransaction();
    try {
      // A model whose id matches no row changes nothing and raises no error.
      __updateAdapterOfFeedBackRecordModel.handle(reViewRecordModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  @Override
  public void deleteRecordWithFilePath(String filePath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordWithFilePath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null path binds SQL NULL. Since recordPath = NULL is never true, no row is deleted.
      if (filePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filePath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordWithFilePath.release(_stmt);
    }
  }

  @Override
  public void updateFeedSendStatus(String filePath, int isSend) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFeedSendStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Slot 1 holds the new isSend value and slot 2 the path. The same NULL rule applies, so a
      // null path updates nothing.
      _stmt.bindLong(_argIndex, isSend);
      _argIndex = 2;
      if (filePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filePath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFeedSendStatus.release(_stmt);
    }
  }

  @Override
  public List<FeedBackRecordModel> getAllFeedBackRecords() {
    final String _sql = "SELECT * FROM feedbackrecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("titleText");
      final int _cursorIndexOfRecordPath = _cursor.getColumnIndexOrThrow("recordPath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("isSend");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<FeedBackRecordModel> _result = new ArrayList<FeedBackRecordModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedBackRecordModel _item;
        _item = new FeedBackRecordModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setItemType(_cursor.getInt(_cursorIndexOfItemType));
        // getString returns null for NULL text columns, so models may carry a null title, path or
        // file name.
        _item.setTitleText(_cursor.getString(_cursorIndexOfTitleText));
        _item.setRecordPath(_cursor.getString(_cursorIndexOfRecordPath));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setIsSend(_cursor.getInt(_cursorIndexOfIsSend));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the pooled query in finally keeps both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedBackRecordModel> getFeedBackRecordBySendStatus(int isSend) {
    final String _sql = "SELECT * FROM feedbackrecord where isSend=?";
    // Takes a pooled query sized for one argument. isSend is compared as an integer: passing 0
    // selects rows stored with isSend 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isSend);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("titleText");
      final int _cursorIndexOfRecordPath = _cursor.getColumnIndexOrThrow("recordPath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("isSend");
      // The row mapping matches getAllFeedBackRecords column for column; a value with no matching
      // rows returns an empty list.
      final List<FeedBackRecordModel> _result = new ArrayList<FeedBackRecordModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedBackRecordModel _item;
        _item = new FeedBackRecordModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setItemType(_cursor.getInt(_cursorIndexOfItemType));
        _item.setTitleText(_cursor.getString(_cursorIndexOfTitleText));
        _item.setRecordPath(_cursor.getString(_cursorIndexOfRecordPath));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setIsSend(_cursor.getInt(_cursorIndexOfIsSend));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
