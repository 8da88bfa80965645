package com.valsavia.videntlibrary.diagcore.tools.feedback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the FeedBackRecord table: a saved diagnosis log (recordPath unique) and whether it
 * was uploaded (isSend 1) or not (0). The feedback list also uses it for its section titles,
 * which are not stored: itemType 1 with titleText, where a log row has itemType 0.
 */
public class FeedBackRecordModel implements MultiItemEntity, Comparable<FeedBackRecordModel> {
    private int id;
    private int itemType;
    private String titleText;
    private String recordPath;
    private String fileName;
    private int isSend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    /**
     * Log rows order unsent before sent. A title row compares equal to every row: it carries no
     * send state of its own, so a stable sort leaves each title where the list put it, at the
     * head of its section.
     */
    @Override
    public int compareTo(FeedBackRecordModel o) {
        if (itemType == 1 || o.itemType == 1) {
            return 0;
        }
        return Integer.compare(isSend, o.isSend);
    }
}
