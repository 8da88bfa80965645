/*
 * Lists the feedback-record operations: insert, update by id, delete all, delete and send-status
 * change keyed by recordPath, and reads of all rows or of rows with a given isSend value.
 */
package com.valsavia.videntlibrary.diagcore.tools.feedback;

import java.util.List;

public interface FeedBackRecordReViewDao {
    void insertFeedBackRecord(FeedBackRecordModel reViewRecordModel);

    int updateFeedBackRecords(List<FeedBackRecordModel> list);

    void updateFeedBackRecord(FeedBackRecordModel reViewRecordModel);

    void deleteRecord();

    void deleteRecordWithFilePath(String filePath);

    void updateFeedSendStatus(String filePath, int isSend);

    List<FeedBackRecordModel> getAllFeedBackRecords();

    List<FeedBackRecordModel> getFeedBackRecordBySendStatus(int isSend);

}
