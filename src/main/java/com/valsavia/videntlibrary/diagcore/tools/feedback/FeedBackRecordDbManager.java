/*
 * Keeps one process-wide feedback-record database, built on the first call and returned to every
 * later caller.
 */
package com.valsavia.videntlibrary.diagcore.tools.feedback;

import android.content.Context;

import androidx.room.Room;

public  class FeedBackRecordDbManager {

    private static FeedBackRecordDataBase db;

    public static final String STREAMDBNAME = "feedbackRecord.db";

    public static synchronized FeedBackRecordDataBase getFeedbackRecordDb(Context mContext) {
        if (db == null) {
            // Only the first caller's Context is used. With destructive fallback, a schema version
            // change that has no migration drops and rebuilds the table, losing stored records.
            db = Room.databaseBuilder(mContext, FeedBackRecordDataBase.class, STREAMDBNAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return db;
    }
}
