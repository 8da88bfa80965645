/*
 * Room database at schema version 1 holding only the DataStreamFrame table, with its list column
 * converted by DataStreamFrameConverter.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {DataStreamFrameModel.class}, version = 1, exportSchema = false)
@TypeConverters(value = {DataStreamFrameConverter.class})
public abstract class DataStreamReviewDataBase extends RoomDatabase {

    public abstract StreamReViewDao StreamReViewDao();


}
