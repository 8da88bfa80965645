/*
 * Room DAO for DataStreamFrame rows. Inserts and updates abort on a conflict. Deletes clear every
 * row or one session's rows. Queries read all rows, one row per session, or the rows of one
 * session.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface StreamReViewDao {


    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertDataStreams(List<DataStreamFrameModel> dataStreamFrameModelList);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertDataStream(DataStreamFrameModel dataStream);

    @Update(onConflict = OnConflictStrategy.ABORT)
    int updateDataStreams(List<DataStreamFrameModel> dataStreams);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateDataStream(DataStreamFrameModel dataStream);

    @Query("DELETE FROM DATASTREAMFRAME")
    void deleteAllDataStreams();

    @Query("DELETE  FROM DATASTREAMFRAME where saveTime =:saveTime")
    void deleteRecordStreamsWithSaveTime(String saveTime);


    @Query("SELECT * FROM DATASTREAMFRAME")
    List<DataStreamFrameModel> getAllDataStreams();

    /**
     * Returns one row per distinct saveTime, the one with the highest id; for example, ids 1 and 2
     * saved at time A and id 3 at time B give rows 2 and 3.
     */
    @Query("SELECT * FROM DATASTREAMFRAME where id in (select max(id) from DATASTREAMFRAME group by saveTime)")
    List<DataStreamFrameModel> getDataStreamsRecord();


    @Query("SELECT * FROM DATASTREAMFRAME where saveTime =:saveTime")
    List<DataStreamFrameModel> getRecordStreamsWithSaveTime(String saveTime);




}
