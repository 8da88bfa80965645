/*
 * Wraps one SharedPreferences file, named by FILE_NAME, for settings shared across the library,
 * with the key names kept as constants. Writes and reads pick the typed accessor from the runtime
 * type of the value or default passed in, so a key must be read with a default of the type it was
 * stored with. Overloads without a Context use GlobalVer.getApp(), which must return a usable
 * Context first. put commits synchronously; the other writers apply asynchronously.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {

    public static final String KEY_SERIAL_NUMBER = "KEY_SERIAL_NUMBER";  //序列号
    public static final String KEY_ACTIVATED_CODE = "Activated_Code";//激活码
    public static final String Reg_DateTime = "Reg_DateTime";        //激活日期
    public static final String SEC_Language = "SEC_Language";        //锁定语言
    public static final String KEY_UPDATE = "KEY_UPDATE";
    public static final String KEY_LOGIN_RECORDPASSWORD = "KEY_LOGIN_PASSWORD_RECORD";
    public static final String KEY_LOGIN_USERNAME_DES = "KEY_LOGIN_USERNAME_DES";
    public static final String KEY_LOGIN_PASSWORD_DES = "KEY_LOGIN_PASSWORD_DES";
    public static final String KEY_BLUETOOTHSTATUS = "KEY_BLUETOOTHSTATUS";
    public static final String KEY_DEFAULT_BLUETOOTH_DEVICE = "KEY_DEFAULT_BLUETOOTH_DEVICE";
    public static final String KEY_CUR_PRODUCT = "KEY_CUR_PRODUCT";
    public static final String KEY_VIN_RECORDS = "KEY_VIN_RECORDS";
    public static final String KEY_SERIAL_ID = "KEY_SERIAL_ID";
    public static final String KEY_MacAddress = "KEY_MacAddress";
    public static final String KEY_BLUE_NAME = "KEY_BLUE_NAME";
    public static final String KEY_Diagnosis_Type = "KEY_Diagnosis_Type";

    public static final String KEY_AutoOff = "KEY_AutoOff";
    public static final String KEY_QuickKey = "KEY_QuickKey";
    public static final String KEY_Warning = "KEY_Warning";
    public static final String KEY_AutoWifi = "KEY_AutoWifi";
    public static final String KEY_AutoBle = "KEY_AutoBle";
    public static final String KEY_Down_Number = "KEY_Down_Number";

    /**
     * Every method opens this same file, so values written under another file name would not be
     * seen here.
     */
    private static final String FILE_NAME = "share_data";
    public static final String KEY_UNIT = "KEY_UNIT";
    public static final String KEY_LANNG = "KEY_LANNG";

    /**
     * Types outside String, Integer, Boolean, Float and Long are stored as their toString text, so
     * a Double 1.5 reads back only as the String "1.5". A null object fails every instanceof check
     * and throws NullPointerException on toString.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences preferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //进行强制转型操作
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // commit writes to disk before returning, so the value is persisted once put ends, at the
        // cost of blocking the caller.
        editor.commit();//正式写入文件中
    }

    public static void put(String key, Object object) {
        put(GlobalVer.getApp(), key, object);
    }

    public static void putInt(String key, int object) {
        SharedPreferences preferences = GlobalVer.getApp().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putInt(key, object).apply();
    }

    /**
     * A null default, or one of another type, is returned unchanged without reading the file. A
     * stored value of a different type than the default makes the SharedPreferences getter throw
     * ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences preferences = GlobalVer.getApp().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same dispatch as get with an unchecked cast to T, so getEx(KEY_LANNG, "en") returns a
     * String; T must match the default's runtime type.
     */
    public static <T> T getEx(Context context, String key, T defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        if (defaultValue instanceof String) {
            return (T) preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) preferences.getLong(key, (Long) defaultValue);
        }
        return defaultValue;
    }

    public static <T> T getEx(String key, T defaultValue) {
        return getEx(GlobalVer.getApp(), key, defaultValue);
    }

    public static void remove(String key) {
        SharedPreferences preferences = GlobalVer.getApp().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear() {
        SharedPreferences preferences = GlobalVer.getApp().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this file, not only the ones named by the constants.
        editor.clear();
        editor.apply();
    }


    public static boolean contains( String key) {
        SharedPreferences sp = GlobalVer.getApp().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Returns every entry in the file, keyed by name, with values of whatever type they were
     * stored as.
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = GlobalVer.getApp().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return (Map<String, ?>) sp.getAll();
    }

}
