/*
 * Lazily builds one shared Room database stored as DiagRecord.db; the method is synchronized so
 * concurrent first calls create only one.
 */
package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import android.content.Context;

import androidx.room.Room;

public class DiagRecordDbManager {
    private  static DiagRecordDataBase db;
    public static final String STREAMDBNAME = "DiagRecord.db";
    public synchronized static  DiagRecordDataBase getDiagRecordDb(Context context){
        if(db==null){
            // Only the first call's context is used; main-thread queries are allowed, and a
            // version change without a migration recreates the tables, losing stored records.
            db = Room.databaseBuilder(context, DiagRecordDataBase.class, STREAMDBNAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return db;
    }
}
