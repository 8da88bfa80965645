/*
 * Stores the app's settings (language, measurement unit and auto-update flag) through SPUtils
 * under fixed keys, and notifies registered listeners when the language or unit changes. The
 * language is saved as a short code. Its display name, language number and search prefix are found
 * by taking the code's position in LangHelper.LANGUAGE_SIMPLE and reading the same position in a
 * parallel array, so those arrays must stay in the same order. The getters fall back to position 0
 * for an unknown code; the setter by display name and getDisplayLanguageBySimpleLanguage do not.
 */
package com.valsavia.videntlibrary.utils;

import com.valsavia.videntlibrary.multilang.LangHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingOperator {
    /**
     * Shared by all callers; setSimpleLanguage and setUnit notify listeners in the order they were
     * registered.
     */
    private static List<ISettingChangedListener> listenerList = new ArrayList<>();

    /**
     * Search address prefixes, indexed by the language's position in LANGUAGE_SIMPLE; there are 16
     * entries.
     */
    public final static String[] SEARCH_URL = new String[]{"www.google.com/search?q=",
            "www.google.pt/search?q=",
            "www.google.hu/search?q=",
            "www.google.com.hk/search?q=",
            "www.google.ru/search?q=",
            "www.google.co.jp/search?q=",
            "www.google.pl/search?q=",
            "www.google.it/search?q=",
            "www.baidu.com/s?wd=",
            "www.google.co.kr/search?q=",
            "www.google.es/search?q=",
            "www.google.de/search?q=",
            "www.google.fr/search?q=",
            "www.google.nl/search?q=",
            "www.google.se/search?q=",
            "www.google.co.th/search?q="};

    /**
     * Language numbers, indexed by the same position: positions 0 to 15 hold their own index,
     * position 16 holds 18 and position 17 holds 20.
     */
    public final static int[] LUNGUAGE_NUM = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,18,20};

    public static void addSettingChangedListener(ISettingChangedListener listener){
        // The contains check keeps a listener from being registered, and so notified, twice.
        if (!listenerList.contains(listener))
            listenerList.add(listener);
    }

    public static void removeSettingChangedListener(ISettingChangedListener listener){
        if (listenerList.contains(listener))
            listenerList.remove(listener);
    }

    /**
     * displayLanguage must be an entry of LangHelper.LANGUAGE_DISPLAY: an unknown name gives index
     * -1, and the array read below throws ArrayIndexOutOfBoundsException before anything is saved.
     */
    public static void setDisplayLanguage(String displayLanguage){
        int index = Arrays.asList(LangHelper.LANGUAGE_DISPLAY).indexOf(displayLanguage);
        String simpleLanguage = LangHelper.LANGUAGE_SIMPLE[index];
        setSimpleLanguage(simpleLanguage);
    }

    public static String getDisplayLanguage(){
        String simpleLanguage = getSimpleLanguage();
        int index = Arrays.asList(LangHelper.LANGUAGE_SIMPLE).indexOf(simpleLanguage);
        // An unknown stored code falls back to the first display name.
        if(index < 0){
            index = 0;
        }
        return LangHelper.LANGUAGE_DISPLAY[index];
    }

    public static String getDisplayLanguageBySimpleLanguage(String simpleLanguage){
        // There is no fallback here, so simpleLanguage must appear in LANGUAGE_SIMPLE.
        int index = Arrays.asList(LangHelper.LANGUAGE_SIMPLE).indexOf(simpleLanguage);
        return LangHelper.LANGUAGE_DISPLAY[index];
    }

    public static void setSimpleLanguage(String language){
        // The code is saved before listeners run, so a listener that calls getSimpleLanguage
        // already sees the new code.
        SPUtils.put("KEY_LANNG", language);
        for (ISettingChangedListener listener : listenerList) {
            listener.onLanguageChanged();
        }
    }

    public static String getSimpleLanguage(){
        // When nothing has been saved yet, the system language reported by LangHelper is returned;
        // it is not written back.
        return (String) SPUtils.get("KEY_LANNG", LangHelper.getSystemLang(GlobalVer.getApp()));
    }

    public static int getLanguageNumber(){
        String simpleLanguage = getSimpleLanguage();
        int index = Arrays.asList(LangHelper.LANGUAGE_SIMPLE).indexOf(simpleLanguage);
        // Example: a code at position 16 gives 18, and a code not in the list (index -1) gives
        // LUNGUAGE_NUM[0].
        if(index >= 0 && index < LUNGUAGE_NUM.length){
            return LUNGUAGE_NUM[index];
        }else{
            return LUNGUAGE_NUM[0];
        }
    }

    public static String getSearchUrl(){
        String simpleLanguage = getSimpleLanguage();
        int index = Arrays.asList(LangHelper.LANGUAGE_SIMPLE).indexOf(simpleLanguage);
        // SEARCH_URL is shorter than LUNGUAGE_NUM, so positions 16 and 17 get the first prefix
        // here even though they have their own language numbers.
        if(index < 0 || index >= SEARCH_URL.length){
            index = 0;
        }
        return SEARCH_URL[index];
    }

    public static void setUnit(int unit){
        SPUtils.put("KEY_UNIT", unit);
        // UnitParse is updated before listeners run, so they find the new unit type there as well
        // as in storage.
        UnitParse.getInstance().setUnitType(unit);
        for (ISettingChangedListener listener : listenerList) {
            listener.onUnitChanged();
        }
    }

    public static int getUnit(){
        // Returns 0 when no unit has been saved.
        return (int) SPUtils.get("KEY_UNIT", 0);
    }

    public static void setAutoUpdate(boolean needAutoUpdate){
        SPUtils.put("KEY_UPDATE", needAutoUpdate);
    }

    public static boolean getAutoUpdate(){
        return (boolean) SPUtils.get("KEY_UPDATE", false);
    }
}
