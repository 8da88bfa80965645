package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import com.valsavia.videntlibrary.model.CarItem;

/**
 * One row of the DiagRecord table: a diagnosis session, the date it started (TEXT columns year,
 * month, day) and the vehicle, VIN, trouble codes, model year and sub-model found. carItem is
 * stored as JSON through CarItemConverter; id is assigned by SQLite when left at 0.
 */
public class DiagRecordModel {
    private int id;
    private String year;
    private String month;
    private String day;
    private CarItem carItem;
    private String vin;
    private String codes;
    private String carYear;
    private String subModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public CarItem getCarItem() {
        return carItem;
    }

    public void setCarItem(CarItem carItem) {
        this.carItem = carItem;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getSubModel() {
        return subModel;
    }

    public void setSubModel(String subModel) {
        this.subModel = subModel;
    }
}
