/*
 * Declares the Room database type that hands out the feedback-record DAO.
 */
package com.valsavia.videntlibrary.diagcore.tools.feedback;

import androidx.room.RoomDatabase;

public abstract class FeedBackRecordDataBase extends RoomDatabase {
   public abstract FeedBackRecordReViewDao FeedBackRecordReViewDao();
}
