/*
 * Converts gauge readings between metric and imperial units and picks the matching unit label,
 * following a process-wide metric/imperial setting. getParseValue lowercases the reading's unit
 * and reads the current system from getUnitType. It then sends the value through metricToEn or
 * enToMetric only when the unit does not already belong to that system. getParseUnit makes the
 * same choice for the label, so value and label agree. Both converters keep the input's count of
 * decimal places, and a reading that is not a number comes back unchanged.
 */
package com.valsavia.videntlibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 儀錶單位解析
 */
public class UnitParse {
    /**
     * Selectors for the two converters: each names a metric-to-imperial pair, which metricToEn
     * converts in that direction and enToMetric converts back; the values only need to be
     * distinct.
     */
    public final static int KM_H2MPH=1;//km/h 轉為 mph
    public final static int C2F=2;//℃ 轉為 ℉
    public final static int G_S2LB_MIN=4;//g/s 转换为  Lb/min
    public final static int G_S2LB_S=3;//g/s 转换为  Lb/s
    public final static int PA_S2INH2O_S=5;//Pa/s 转换为   inh2o/s
    public final static int PA_2INH2O=6;//Pa 转换为   inh2o
    public final static int KPA2PSI=7;//kpa 转换为   psi
    public final static int KPA2INHG=8;//kpa 转换为   inhg
    public final static int KM2MILE=9;//km 转换为   miles
    public final static int KG2LBS=10;//kg 转换为   lb
    public final static int LITER2GALLON=11;//liter 转换为 gallon
    public final static int G2LBS=12;//g 转换为 Lbs

    /**
     * Selector accepted by both converters; getParseValue never passes it, so it is only reached
     * by calling them directly.
     */
    public final static int PISBAR =13;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UnitParse instance;

    /**
     * Cached measurement system, where 0 is metric and the switches treat any other value as
     * imperial; -1 means not loaded yet, so getUnitType reads the setting on its next call.
     */
    private int unitType = -1;

    private UnitParse() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static UnitParse getInstance() {
        if (instance == null) {
            synchronized (UnitParse.class) {
                if (instance == null) {
                    instance = new UnitParse();
                    return instance;
                }
            }
        }
        return instance;
    }


    //英制轉公制
    public String enToMetric(int conversionType,String value){
        // Starting from the input means an unknown conversionType, or text that does not parse,
        // returns the value exactly as given.
        String returnString=value;
        double number=0;
        try {
            number = Double.parseDouble(value);
        }catch (NumberFormatException e){
            return returnString;
        }
        // Decimal places are counted from the text, not the number: "12.50" splits into "12" and
        // "50", giving 2 and a %.2f format, while a value without a point gets 0 places and is
        // rounded to a whole number.
        String[] split = value.split("\\.");
        int fractionDigits=0;
        if (split.length>1){
            fractionDigits=split[1].length();
        }
        // Each case reverses the matching metricToEn conversion, turning an imperial reading back
        // into metric; for example KPA2PSI with "10" gives 10 * 6.89475 = 68.9475, printed with 0
        // places as "69".
        switch (conversionType) {
            case KM_H2MPH:
                returnString = String.format("%." + fractionDigits + "f", (number / 0.621371));
                break;
            case C2F:
                // Fahrenheit to Celsius: "98.6" gives (98.6 - 32) * 5/9 = 37.0, printed with one
                // place as "37.0".
                returnString = String.format("%." + fractionDigits + "f", (number - 32) * (5.0 / 9));
                break;
            case G_S2LB_S:
                returnString = String.format("%." + fractionDigits + "f", (number * 453.5924));
                break;
            case G_S2LB_MIN:
                returnString = String.format("%." + fractionDigits + "f", number * 453.5924 / 60);
                break;
            case PA_S2INH2O_S:
            // Both pressure selectors share one factor, so Pa and Pa/s readings convert
            // identically.
            case PA_2INH2O:
                returnString = String.format("%." + fractionDigits + "f", number * 249.08890999999997);
                break;
            case KPA2PSI:
                returnString = String.format("%." + fractionDigits + "f", number * 6.89475);
                break;
            case KPA2INHG:
                returnString = String.format("%." + fractionDigits + "f", number * 3.38639);
                break;
            case KM2MILE:
                returnString = String.format("%." + fractionDigits + "f", (number / 0.621371));
                break;
            case KG2LBS:
                returnString = String.format("%." + fractionDigits + "f", number * 0.45359);
                break;
            case LITER2GALLON:
                returnString = String.format("%." + fractionDigits + "f", number * 3.785);
                break;
            case G2LBS:
                returnString = String.format("%." + fractionDigits + "f", number * 453);
                break;
            case PISBAR:
                returnString = String.format("%." + fractionDigits + "f", number * 0.068);
                break;
        }

        return returnString;
    }

    //公制轉英制
    public String metricToEn(int conversionType,String value){
        String returnString=value;
        // Empty or null input yields an empty string rather than the input, so an absent reading
        // shows as blank.
        if (TextUtils.isEmpty(value)){
            return "";
        }

        double number=0;
        try {
            number = Double.parseDouble(value);
        }catch (NumberFormatException e){
            return returnString;
        }
        // Same decimal-place rule as enToMetric: "100.0" keeps one place, so KM_H2MPH yields 100.0
        // * 0.621371 = 62.1371, printed as "62.1".
        String[] split = value.split("\\.");
        int fractionDigits=0;
        if (split.length>1){
            fractionDigits=split[1].length();
        }
        switch (conversionType){
            case KM_H2MPH:
                returnString= String.format("%." + fractionDigits + "f", (number*0.621371));
                break;
            case C2F:
                // Celsius to Fahrenheit: "20" has no decimal places, so 20 * 9/5 + 32 = 68 is
                // printed as "68".
                returnString= String.format("%." + fractionDigits + "f", (number*(9.0/5)+32));
                break;
            case G_S2LB_S:
                returnString=String.format("%." + fractionDigits + "f", number*0.0022046);
                break;
            case G_S2LB_MIN:
                returnString=String.format("%." + fractionDigits + "f", number*0.0022046*60);
                break;
            case PA_S2INH2O_S:
            case PA_2INH2O:
                 // The product is held in a local so it can be logged before formatting; the
                 // returned text is still rounded to the input's decimal places.
                 double v = number * 0.004014630759755624;
                Log.e("PA_S2INH2O_S",v+"");
                returnString=String.format("%." + fractionDigits + "f",v);
                break;
            case KPA2PSI:
                returnString=String.format("%." + fractionDigits + "f", number*0.14503);
                break;
            case KPA2INHG:
                // kPa to inHg divides by the same 3.38639 that enToMetric multiplies by, so the
                // two directions invert each other apart from rounding.
                returnString=String.format("%." + fractionDigits + "f", number/3.38639);
                break;
            case KM2MILE:
                returnString= String.format("%." + fractionDigits + "f", (number*0.621371));
                break;
            case KG2LBS:
                returnString=String.format("%." + fractionDigits + "f", number*2.20462);
                break;
            case LITER2GALLON:
                returnString=String.format("%." + fractionDigits + "f", number*0.26417);
                break;
            case G2LBS:
                returnString=String.format("%." + fractionDigits + "f", number/453);
                break;
            case PISBAR:
                returnString=String.format("%." + fractionDigits + "f", number*14.705);
                break;
        }
        return returnString;
    }

    //根據數值單位與當前設置單位解析
    public String getParseValue(String value,String unitString){
        // Blank readings return before the unit is examined, so unitString is not touched for
        // them; for any other value unitString must be non-null.
        if(TextUtils.isEmpty(value)) {
            return  "";
        }
        String parseString=value;
        // Lowercasing with Locale.US makes matching independent of the device language and of the
        // caller's capitalisation, so "KM/H" and "km/h" both hit the first case.
        String unit = unitString.toLowerCase(Locale.US);
        int unitType = getUnitType();//0：公制  1：英制
        // Metric units convert only when the setting is not 0, and imperial units only when it is
        // 0; a unit already in the current system, "g/s", or any unlisted unit returns the value
        // unchanged. With setting 1, ("50", "km/h") becomes "31" through metricToEn, while ("50",
        // "mph") stays "50".
        switch (unit){
            case "km/h":
                if (unitType!=0){
                    parseString=metricToEn(KM_H2MPH,value);
                }
                break;
            case "mph":
                if (unitType==0){
                    parseString=enToMetric(KM_H2MPH,value);
                }
                break;
            case "°c":
                if (unitType!=0){
                    parseString=metricToEn(C2F,value);
                }
                break;
            case "°f":
                if (unitType==0){
                    parseString=enToMetric(C2F,value);
                }
                break;
            case "g/s":
                break;
            case "lb/min":
                if (unitType==0){
                    parseString=enToMetric(G_S2LB_MIN,value);
                }
                break;
            case "pa/s":
                if (unitType!=0){
                    parseString=metricToEn(PA_S2INH2O_S,value);
                }
                break;
            // Plain Pa reuses the Pa/s selector; both share one factor in the converters, so the
            // result matches PA_2INH2O.
            case "pa":
                if (unitType!=0){
                    parseString=metricToEn(PA_S2INH2O_S,value);
                }
                break;
            case "inh2o":
                if (unitType==0){
                    parseString=enToMetric(PA_S2INH2O_S,value);
                }
                break;
            case "inh2o/s":
                if (unitType==0){
                    parseString=enToMetric(PA_S2INH2O_S,value);
                }
                break;
            case "kpa":
                if (unitType!=0){
                    parseString=metricToEn(KPA2PSI,value);
                }
                break;
            case "inhg":
                if (unitType==0){
                    parseString=enToMetric(KPA2INHG,value);
                }
                break;
            case "km":
                if (unitType!=0){
                    parseString=metricToEn(KM2MILE,value);
                }
                break;
            case "Km":
                if (unitType!=0){
                    parseString=metricToEn(KM2MILE,value);
                }
                break;
            case "miles":
                if (unitType==0){
                    parseString=enToMetric(KM2MILE,value);
                }
                break;
            case "kg":
                if (unitType!=0){
                    parseString=metricToEn(KG2LBS,value);
                }
                break;
            case "lb":
                if (unitType==0){
                    parseString=enToMetric(KG2LBS,value);
                }
                break;
            case "liter":
                if (unitType!=0){
                    parseString=metricToEn(LITER2GALLON,value);
                }
                break;
            case "gallon":
                if (unitType==0){
                    parseString=enToMetric(LITER2GALLON,value);
                }
                break;
            case "g":
                if (unitType!=0){
                    parseString=metricToEn(G2LBS,value);
                }
                break;
            // Lowercase "lb" is paired with kilograms and "lbs" with grams, so the two spellings
            // take different factors.
            case "lbs":
                if (unitType==0){
                    parseString=enToMetric(G2LBS,value);
                }
                break;
            case "psi":
                if (unitType==0){
                    parseString=enToMetric(KPA2PSI,value);
                }
                break;


        }

        return parseString;
    }

    /**
     * Overrides the cached system; passing -1 makes the next getUnitType reload it from
     * SettingOperator.
     */
    public void setUnitType(int unitType){
        this.unitType = unitType;
    }
    public int getUnitType() {
        // Only the first call, or the first after a reset to -1, reads the stored setting. Later
        // calls return the cached value, even if the setting changes elsewhere, until setUnitType
        // is called.
        if (unitType == -1) {
            unitType = SettingOperator.getUnit();
        }
        return unitType;
    }

    //解析顯示單位
    public String getParseUnit(String value){
        // Unlisted labels and "g/s" come back exactly as passed, keeping the caller's
        // capitalisation; listed ones are replaced by a fixed spelling for the current system.
        String parseString=value;
        int unitType = getUnitType();//0：公制  1：英制
        String unit=value.toLowerCase(Locale.US);
        // Each pair of counterpart units maps to the same label, so a reading in either unit is
        // labelled the way getParseValue converts it: with setting 0, both "mph" and "km/h" give
        // "km/h".
        switch (unit){
            case "km/h":
            case "mph":
                if (unitType==0){
                    parseString="km/h";
                }else {
                    parseString="mph";
                }
                break;
            case "°c":
            case "°f":
                if (unitType==0){
                    parseString="°C";
                }else {
                    parseString="°F";
                }
                break;
            case "g/s":
                break;
            case "lb/min":
                if (unitType==0){
                    parseString="g/s";
                }else {
                    parseString="lb/min";
                }
                break;
            case "pa/s":
                if (unitType==0){
                    parseString="Pa/s";
                }else {
                    parseString="inH2o/s";
                }
                break;
            case "pa":
                if (unitType==0){
                    parseString="Pa";
                }else {
                    parseString="inH2o";
                }
                break;
            case "inh2o":
                if (unitType==0){
                    parseString="Pa";
                }else {
                    parseString="inH2o";
                }
                break;
            case "inh2o/s":
                if (unitType==0){
                    parseString="Pa/s";
                }else {
                    parseString="inH2o/s";
                }
                break;
            case "kpa":
                if (unitType==0){
                    parseString="kPa";
                }else {
                    parseString="psi";
                }
                break;
            case "inhg":
                if (unitType==0){
                    parseString="kPa";
                }else {
                    parseString="inHg";
                }
                break;
            case "km":
                if (unitType==0){
                    parseString="Km";
                }else {
                    parseString="miles";
                }
                break;
            case "Km":
                if (unitType==0){
                    parseString="Km";
                }else {
                    parseString="miles";
                }
                break;
            case "miles":
                if (unitType==0){
                    parseString="Km";
                }else {
                    parseString="miles";
                }
                break;
            case "kg":
                if (unitType==0){
                    parseString="Kg";
                }else {
                    parseString="lb";
                }
                break;
            case "lb":
                if (unitType==0){
                    parseString="Kg";
                }else {
                    parseString="lb";
                }
                break;
            case "liter":
                if (unitType==0){
                    parseString="Liter";
                }else {
                    parseString="gallon";
                }
                break;
            case "gallon":
                if (unitType==0){
                    parseString="Liter";
                }else {
                    parseString="gallon";
                }
                break;
            case "g":
                if (unitType==0){
                    parseString="g";
                }else {
                    parseString="lbs";
                }
                break;
            case "lbs":
                if (unitType==0){
                    parseString="g";
                }else {
                    parseString="lbs";
                }
                break;
            case "psi":
                if (unitType==0){
                    parseString="kPa";
                }else {
                    parseString="psi";
                }
                break;
        }
        return parseString;
    }

}
