/*
 * Operations on stored diagnostic records: list all, filter by year and month, list record dates,
 * update single fields by record id, insert returning a long, and delete one or all.
 */
package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import java.util.List;

public interface DiagRecordReViewDao {
    List<DiagRecordModel> getAllRecord();

    List<DiagRecordModel> getAllRecordByYearMonth(String year, String month);

    List<DiagRecordDateModel> getAllRecordDate();

    void  updateRecordCodes(String codes,int DiagRecordId);

    void  updateRecordVin(String Vin,int DiagRecordId);

    void  updateRecordCarYear(String CarYear,int DiagRecordId);

    void  updateRecordCarSubModel(String subModel ,int DiagRecordId);

    long   insert(DiagRecordModel recordModel);

    void deleteDiagRecord(int DiagRecordId);

    void deleteAllDiagRecords();


}
