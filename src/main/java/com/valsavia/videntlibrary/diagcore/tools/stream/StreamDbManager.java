/*
 * Opens Room databases by file name and caches each one in a static map, so repeated calls with
 * the same name return the same instance.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import android.content.Context;

import androidx.room.Room;

import java.util.HashMap;
import java.util.Map;

public class StreamDbManager {


    private static Map<String, DataStreamReviewDataBase> cacheStreamDbMap = new HashMap<>();
    public static final String STREAMDBNAME = "StreamReview.db";


    public static DataStreamReviewDataBase getStreamReviewDb(Context context) {

        return getStreamReviewDb(context, STREAMDBNAME);
    }

    public static DataStreamReviewDataBase getStreamReviewDb(Context context,String dbName) {
        DataStreamReviewDataBase wxAppDataBaseDb = cacheStreamDbMap.get(dbName);
        if (wxAppDataBaseDb == null) {
            // allowMainThreadQueries lets DAO calls run on the UI thread.
            // fallbackToDestructiveMigration drops and recreates the table when the version
            // changes with no migration, which loses the saved frames.
            wxAppDataBaseDb = Room.databaseBuilder(context, DataStreamReviewDataBase.class, dbName)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            cacheStreamDbMap.put(dbName, wxAppDataBaseDb);
        }
        return wxAppDataBaseDb;
    }

}
