/*
 * Implements StreamReViewDao on top of a RoomDatabase. Writes go through adapters and shared
 * statements built once in the constructor, and each write runs in its own transaction, so a
 * failure rolls back the whole call. Reads take a pooled RoomSQLiteQuery, map each cursor row into
 * a new DataStreamFrameModel, and decode the JSON column with the shared DataStreamFrameConverter.
 * Cursors and queries are released in finally blocks.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StreamReViewDao_Impl implements StreamReViewDao {
  // The database that every adapter, statement and query below runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDataStreamFrameModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDataStreamFrameModel;

  // A SharedSQLiteStatement hands out one compiled statement at a time, so each acquire must be
  // paired with a release, as the delete methods do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDataStreams;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordStreamsWithSaveTime;

  // One converter instance serves every bind and every row read in this DAO.
  private final DataStreamFrameConverter __dataStreamFrameConverter = new DataStreamFrameConverter();

  public StreamReViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataStreamFrameModel = new EntityInsertionAdapter<DataStreamFrameModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model whose id was never set gets the next
        // AUTOINCREMENT id. Any other id is inserted as given, and a clash with an existing row
        // aborts with a constraint error; for example, id 3 when row 3 exists throws.
        return "INSERT OR ABORT INTO `DataStreamFrame`(`id`,`vehicleName`,`saveTime`,`data_stream_frame`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataStreamFrameModel value) {
        // Parameter order must match the column list in createQuery: 1 id, 2 vehicleName, 3
        // saveTime, 4 data_stream_frame.
        stmt.bindLong(1, value.getId());
        if (value.getVehicleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleName());
        }
        if (value.getSaveTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveTime());
        }
        final String _tmp;
        // The item list is turned into JSON here, at bind time, so the stored text reflects the
        // list as it is when the insert runs.
        _tmp = __dataStreamFrameConverter.storeTasksToString(value.getDataStreamFrame());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__updateAdapterOfDataStreamFrameModel = new EntityDeletionOrUpdateAdapter<DataStreamFrameModel>(__db) {
      @Override
      public String createQuery() {
        // The id is written back to itself and also used in WHERE, so a model whose id has no row
        // matches nothing and nothing is inserted.
        return "UPDATE OR ABORT `DataStreamFrame` SET `id` = ?,`vehicleName` = ?,`saveTime` = ?,`data_stream_frame` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataStreamFrameModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getVehicleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleName());
        }
        if (value.getSaveTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveTime());
        }
        final String _tmp;
        _tmp = __dataStreamFrameConverter.storeTasksToString(value.getDataStreamFrame());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // The fifth parameter feeds the WHERE clause and must equal an existing row's id for the
        // update to change anything.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllDataStreams = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DATASTREAMFRAME";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordStreamsWithSaveTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM DATASTREAMFRAME where saveTime =?";
        return _query;
      }
    };
  }

  @Override
  public void insertDataStreams(List<DataStreamFrameModel> dataStreamFrameModelList) {
    // The whole list goes in one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataStreamFrameModel.insert(dataStreamFrameModelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDataStream(DataStreamFrameModel dataStream) {
    __db.beginTransaction();
    try {
      // Single-row form of the same pattern; a conflict throws out of this method and nothing is
      // kept.
      __insertionAdapterOfDataStreamFrameModel.insert(dataStream);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDataStreams(List<DataStreamFrameModel> dataStreams) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple sums the rows changed across the list, and models whose id matches no row
      // add 0; for example, three models of which two ids exist return 2.
      _total += __updateAdapterOfDataStreamFrameModel.handleMultiple(dataStreams);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDataStream(DataStreamFrameModel dataStream) {
    __db.beginTransaction();
    try {
      // Unlike updateDataStreams, the changed-row count is not passed back to the caller.
      __updateAdapterOfDataStreamFrameModel.handle(dataStream);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDataStreams() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDataStreams.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDataStreams.release(_stmt);
    }
  }

  @Override
  public void deleteRecordStreamsWithSaveTime(String saveTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordStreamsWithSaveTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null saveTime binds NULL, and since saveTime = NULL is never true in SQL, no rows are
      // deleted.
      if (saveTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, saveTime);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordStreamsWithSaveTime.release(_stmt);
    }
  }

  @Override
  public List<DataStreamFrameModel> getAllDataStreams() {
    final String _sql = "SELECT * FROM DATASTREAMFRAME";
    // No bind arguments; the query object comes from Room's pool and is returned through release
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query, and a missing column throws before
      // any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVehicleName = _cursor.getColumnIndexOrThrow("vehicleName");
      final int _cursorIndexOfSaveTime = _cursor.getColumnIndexOrThrow("saveTime");
      final int _cursorIndexOfDataStreamFrame = _cursor.getColumnIndexOrThrow("data_stream_frame");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<DataStreamFrameModel> _result = new ArrayList<DataStreamFrameModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataStreamFrameModel _item;
        _item = new DataStreamFrameModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVehicleName;
        _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        _item.setVehicleName(_tmpVehicleName);
        final String _tmpSaveTime;
        _tmpSaveTime = _cursor.getString(_cursorIndexOfSaveTime);
        _item.setSaveTime(_tmpSaveTime);
        final List<DataStreamItem> _tmpDataStreamFrame;
        final String _tmp;
        // A NULL column gives a null string here, and Gson's fromJson returns null for it, so the
        // model's list is null instead of an exception being thrown.
        _tmp = _cursor.getString(_cursorIndexOfDataStreamFrame);
        _tmpDataStreamFrame = __dataStreamFrameConverter.getDataStreamsFromString(_tmp);
        _item.setDataStreamFrame(_tmpDataStreamFrame);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataStreamFrameModel> getDataStreamsRecord() {
    // Same row mapping as getAllDataStreams; the subquery keeps only the highest id per saveTime,
    // and rows with a NULL saveTime form one group of their own.
    final String _sql = "SELECT * FROM DATASTREAMFRAME where id in (select max(id) from DATASTREAMFRAME group by saveTime)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVehicleName = _cursor.getColumnIndexOrThrow("vehicleName");
      final int _cursorIndexOfSaveTime = _cursor.getColumnIndexOrThrow("saveTime");
      final int _cursorIndexOfDataStreamFrame = _cursor.getColumnIndexOrThrow("data_stream_frame");
      final List<DataStreamFrameModel> _result = new ArrayList<DataStreamFrameModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataStreamFrameModel _item;
        _item = new DataStreamFrameModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVehicleName;
        _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        _item.setVehicleName(_tmpVehicleName);
        final String _tmpSaveTime;
        _tmpSaveTime = _cursor.getString(_cursorIndexOfSaveTime);
        _item.setSaveTime(_tmpSaveTime);
        final List<DataStreamItem> _tmpDataStreamFrame;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDataStreamFrame);
        _tmpDataStreamFrame = __dataStreamFrameConverter.getDataStreamsFromString(_tmp);
        _item.setDataStreamFrame(_tmpDataStreamFrame);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataStreamFrameModel> getRecordStreamsWithSaveTime(String saveTime) {
    final String _sql = "SELECT * FROM DATASTREAMFRAME where saveTime =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null saveTime binds NULL, which matches no row, so the result is an empty list.
    if (saveTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, saveTime);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVehicleName = _cursor.getColumnIndexOrThrow("vehicleName");
      final int _cursorIndexOfSaveTime = _cursor.getColumnIndexOrThrow("saveTime");
      final int _cursorIndexOfDataStreamFrame = _cursor.getColumnIndexOrThrow("data_stream_frame");
      final List<DataStreamFrameModel> _result = new ArrayList<DataStreamFrameModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataStreamFrameModel _item;
        _item = new DataStreamFrameModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVehicleName;
        _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        _item.setVehicleName(_tmpVehicleName);
        final String _tmpSaveTime;
        _tmpSaveTime = _cursor.getString(_cursorIndexOfSaveTime);
        _item.setSaveTime(_tmpSaveTime);
        final List<DataStreamItem> _tmpDataStreamFrame;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDataStreamFrame);
        _tmpDataStreamFrame = __dataStreamFrameConverter.getDataStreamsFromString(_tmp);
        _item.setDataStreamFrame(_tmpDataStreamFrame);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
