package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

/**
 * A month that has diagnosis records and how many it has (getAllRecordDate groups by year and
 * month; day is one of that month's days).
 */
public class DiagRecordDateModel {
    private String year;
    private String month;
    private String day;
    private int recordCount;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
