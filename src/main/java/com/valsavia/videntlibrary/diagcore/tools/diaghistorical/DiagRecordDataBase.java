/*
 * Room database whose only DAO accessor returns the diagnostic record DAO.
 */
package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import androidx.room.RoomDatabase;

public abstract  class DiagRecordDataBase extends RoomDatabase {
    public abstract DiagRecordReViewDao recordDataDao();

}
