/*
 * Maps the app's short language codes to Android locales and native display names, and keeps the
 * chosen code in shared preferences under CURLANGKEY. LANGUAGE_SIMPLE is the list that every check
 * runs against. getSystemLang turns the device locale into a short code, and getLangFromSp reads
 * the saved code, falling back to that system code. setLangToSp checks and saves a code, then
 * calls updateLocal, which resolves it through getLocal and writes it into the context's
 * Resources. setSupportLang saves a colon-joined list under a separate key. All state is static
 * and is filled by static initializers when the class loads.
 */
package com.valsavia.videntlibrary.multilang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LangHelper {
    /**
     * Keyed by short code with the language's own name as value; unlike LANGUAGE_SIMPLE it has no
     * entries for English or either Chinese code.
     */
    public static Map<String,String> exLangMap = new HashMap<>();
    /**
     * Holds exactly the first fifteen entries of exLangMap, with the same keys and names.
     */
    public static Map<String,String> originalMap = new HashMap<>();
    public static Map<String,String> fiveSizeLangMap = new HashMap<>();
    /**
     * Same entries as fiveSizeLangMap plus "su".
     */
    public static Map<String,String> mobileLangMap = new HashMap<>();
    public static String CURLANGKEY = "currLang";

    static {
        exLangMap.put("pt","Português");//葡萄牙语
        exLangMap.put("hu","Magyar");//匈牙利语
        exLangMap.put("ru","Русский");//俄语
        exLangMap.put("jp","日本語");//日语
        exLangMap.put("pl","Polski");//波兰语
        exLangMap.put("it","Italiano");//意大利语
        exLangMap.put("kr","한국어");//朝鲜语
        exLangMap.put("es","Español");//西班牙语
        exLangMap.put("de","Deutsch");//德语
        exLangMap.put("fr","Français");//法语
        exLangMap.put("nl","Nederlands");//荷兰语
        exLangMap.put("se","Svenska");//瑞典语
        exLangMap.put("th","ภาษาไทย");//泰国语
        exLangMap.put("sk","Slovensko");//斯洛文尼亚语
        exLangMap.put("tr","Türkçe");//土耳其语
        exLangMap.put("vi","Tiếng Việt");//越南语
        exLangMap.put("no","Norsk");//挪威语
        exLangMap.put("is","Íslenska");//冰岛语
        exLangMap.put("iw","עִברִית");//希伯来语
        exLangMap.put("hr","Hrvatski");//克罗地亚语
        exLangMap.put("ro","Română");//罗马尼亚语
        exLangMap.put("sr","Српски");//塞尔维亚语
        exLangMap.put("ms","Bahasa Melayu");//马来西亚语
        exLangMap.put("id","bahasa Indonesia");//印尼语
        exLangMap.put("uk","Український");//乌克兰语
        exLangMap.put("su","Suomalainen");//芬兰语
        exLangMap.put("ur","اردو");//乌尔都语
        exLangMap.put("mn","Монгол");//蒙古语
        exLangMap.put("fa","فارسی");//波斯语
        exLangMap.put("da","dansk");//丹麦语
        exLangMap.put("kk","Қазақ");//哈萨克语
        exLangMap.put("mt","Malti");//马耳他语
        exLangMap.put("mr","मराठी");//马拉地语
        exLangMap.put("mk","Македонски");//马其顿语
        exLangMap.put("mi","Maori");//毛利语
        exLangMap.put("bn","বাংলা");//孟加拉国语
        exLangMap.put("my","Burmese");//缅甸语
        exLangMap.put("hmn","Hmong");//苗族语
        exLangMap.put("xh","IsiXhosa saseMzantsi Afrika");//南非语
        exLangMap.put("zu","Zulu, ENingizimu Afrika");//南非祖鲁语
        exLangMap.put("ne","नेपाली");//尼泊尔
        exLangMap.put("el","Ελληνικά");//希腊语
        exLangMap.put("uz","O'zbek");//乌兹别克语
        exLangMap.put("lb","Lëtzebuergesch");//卢森堡语
        exLangMap.put("cy","Cymraeg");//威尔士语
        exLangMap.put("jw","Melon cakar indonesia");//爪哇语
        exLangMap.put("cs","Čeština");//捷克
    }
    static {
        originalMap.put("pt","Português");//葡萄牙语
        originalMap.put("hu","Magyar");//匈牙利语
        originalMap.put("ru","Русский");//俄语
        originalMap.put("jp","日本語");//日语
        originalMap.put("pl","Polski");//波兰语
        originalMap.put("it","Italiano");//意大利语
        originalMap.put("kr","한국어");//朝鲜语
        originalMap.put("es","Español");//西班牙语
        originalMap.put("de","Deutsch");//德语
        originalMap.put("fr","Français");//法语
        originalMap.put("nl","Nederlands");//荷兰语
        originalMap.put("se","Svenska");//瑞典语
        originalMap.put("th","ภาษาไทย");//泰国语
        originalMap.put("sk","Slovensko");//斯洛文尼亚语
        originalMap.put("tr","Türkçe");//土耳其语
    }
    static {
        mobileLangMap.put("en","English");
        mobileLangMap.put("pt","Português");
        mobileLangMap.put("hu","Magyar");
        mobileLangMap.put("hk","繁体中文");
        mobileLangMap.put("ru","Русский");
        mobileLangMap.put("jp","日本語");
        mobileLangMap.put("pl","Polski");
        mobileLangMap.put("it","Italiano");
        mobileLangMap.put("cn","简体中文");
        mobileLangMap.put("kr","한국어");
        mobileLangMap.put("es","Español");
        mobileLangMap.put("de","Deutsch");
        mobileLangMap.put("fr","Français");
        mobileLangMap.put("nl","Nederlands");
        mobileLangMap.put("se","Svenska");
        mobileLangMap.put("th","ภาษาไทย");
        mobileLangMap.put("sk","Slovensko");
        mobileLangMap.put("tr","Türkçe");
        mobileLangMap.put("su","Suomalainen");
    }

    static {
        fiveSizeLangMap.put("en", "English");
        fiveSizeLangMap.put("pt", "Português");
        fiveSizeLangMap.put("hu", "Magyar");
        fiveSizeLangMap.put("hk", "繁体中文");
        fiveSizeLangMap.put("ru", "Русский");
        fiveSizeLangMap.put("jp", "日本語");
        fiveSizeLangMap.put("pl", "Polski");
        fiveSizeLangMap.put("it", "Italiano");
        fiveSizeLangMap.put("cn", "简体中文");
        fiveSizeLangMap.put("kr", "한국어");
        fiveSizeLangMap.put("es", "Español");
        fiveSizeLangMap.put("de", "Deutsch");
        fiveSizeLangMap.put("fr", "Français");
        fiveSizeLangMap.put("nl", "Nederlands");
        fiveSizeLangMap.put("se", "Svenska");
        fiveSizeLangMap.put("th", "ภาษาไทย");
        fiveSizeLangMap.put("sk", "Slovensko");
        fiveSizeLangMap.put("tr", "Türkçe");
    }

    
    /**
     * Parallel to LANGUAGE_SIMPLE: both hold 50 entries, so index i gives the display name of code
     * i. Index 0 is English, and initContext relies on that as its fallback.
     */
    public static final String[] LANGUAGE_DISPLAY = new String[] {
            "English", "Português", "Magyar", "繁体中文", "Русский", "日本語",
            "Polski", "Italiano", "简体中文", "한국어", "Español", "Deutsch", "Français",
            "Nederlands", "Svenska", "ภาษาไทย", "Slovensko", "Türkçe", "Suomalainen", "Tiếng Việt", "norsk",
            "Íslenska", " עִברִית","Hrvatski","Română","Српски","Bahasa Melayu","bahasa Indonesia",
            "Український","اردو","Монгол","فارسی","dansk",
            "Қазақ", "Malti", "मराठी", "Македонски", "Maori", "বাংলা","Burmese",
            "Hmong", "IsiXhosa saseMzantsi Afrika", "Zulu ENingizimu Afrika", " नेपाली", "Ελληνικά","O'zbek","Lëtzebuergesch",
            "Cymraeg","Melon cakar indonesia","Čeština"
    };

    //与LANGUAGE_DISPLAY一一对应的短语言代码
    public static final String[] LANGUAGE_SIMPLE = new String[] {
            "en", "pt", "hu", "hk", "ru", "jp",
            "pl", "it", "cn", "kr", "es", "de","fr",
            "nl","se","th","sk","tr","su","vi","no","is",
            "iw","hr","ro","sr","ms","id","uk","ur","mn",
            "fa","da","kk","mt","mr","mk","mi","bn","my",
            "hmn","xh","zu","ne","el","uz","lb","cy","jw","cs"
    };



    /**
     * Uses the application context from GlobalVer, so it can be called without a Context at hand.
     */
    public static void setLangToSp(String language){
        setLangToSp(GlobalVer.getApp(),language);
    }
    public static void setLangToSp(Context context,String language){
        boolean haveLanguage = false;
        // A null language matches nothing here and is saved as "en", as is any code outside
        // LANGUAGE_SIMPLE.
        for (String lan : LANGUAGE_SIMPLE) {
            if (lan.equals(language)) {
                haveLanguage = true;
                break;
            }
        }
        if (!haveLanguage) {
            language = "en";
        }
        // The code is saved before it is applied, so getLangFromSp already returns the new value
        // while updateLocal runs.
        SPUtils.put(context, CURLANGKEY, language);
        LangHelper.updateLocal(context,language);
    }

    public static void updateLocal(String language){
        updateLocal(GlobalVer.getApp(),language);
    }

    //提供更新系统配置语言的方法 参数为字符串格式
    public static void updateLocal(Context context,String language){
        // For example, "kr" resolves to new Locale("ko"); from API 17 the setLocale setter is
        // used, and older versions assign the public field.
        Locale locale = getLocal(language);
        Configuration config = context.getResources().getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        Resources resources = context.getResources();
        // Pushes the changed configuration into this context's Resources, so strings loaded from
        // them afterwards follow the new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    public static Locale getLocal(String language){    //参数为固定主要类型字符串，对应locale

        // This is the only branch that returns null; every other input gets a non-null Locale.
        if (language == null) {
            return null;
        }
        // The Chinese codes are handled before the membership check, so "tw" gets Traditional
        // Chinese even though it is not in LANGUAGE_SIMPLE.
        if (language.equals("cn")) {
            return Locale.SIMPLIFIED_CHINESE;
        }else if (language.equals("tw") || language.equals("hk")) {
            return Locale.TRADITIONAL_CHINESE;//繁中
        }else if (Arrays.asList(LANGUAGE_SIMPLE).contains(language)){
            if( language.equals("ab") ) {
                return new Locale("ar");
            } else if( language.equals("kr")) {
                return new Locale("ko");
            } else if( language.equals("jp")) {
                return new Locale("ja");
            } else if( language.equals("su") ) {
                return new Locale("fi");
            } else {
                return new Locale(language);
            }
        } else {
            // Any code outside LANGUAGE_SIMPLE that is not a Chinese code, such as "xx", resolves
            // to English.
            return Locale.ENGLISH;
        }
    }


    public static String getLangFromSp(Context context) {
        //更改的语言转字符串处理
        String language = SPUtils.getEx(context,CURLANGKEY, getSystemLang(context));
        // Turns ISO codes, such as one taken from Locale.getDefault(), back into the app's "kr"
        // and "jp"; other codes pass through as stored.
        if("ko".equals(language))
        {
            language = "kr";
        }
        else if("ja".equals(language))
        {
            language = "jp";
        }
        return language;
    }//要求输出简短形式的语言字符串

    public static List<String> getSupportLang(){
        // Arrays.asList gives a fixed-size view backed by LANGUAGE_SIMPLE: add or remove throws,
        // and set writes through to the array.
        return Arrays.asList(LANGUAGE_SIMPLE);

    }

    public static void setSupportLang(Context context,String... simplelangs){  //语言列表数组用simplelangs
        boolean isReset = false;
        StringBuilder builder = new StringBuilder();
        List<String> svlang = getSupportLang();
        List<String> list = new ArrayList<>();
        // Each entry is trimmed, unknown codes become "en", and repeats are dropped while
        // first-seen order is kept. For example, (" de", "xx", "en") yields [de, en].
        for (String str : simplelangs) {
            str = str.trim();
            if(!svlang.contains(str)) {
                str = "en";
            }
            if (!list.contains(str)) {
                list.add(str);
            }
        }

        // Joins the codes with ":", so [de, en] is saved as "de:en".
        for (String lang : list) {
            if (builder.length() == 0) {
                builder.append(lang);
            } else {
                builder.append(":").append(lang);
            }
            isReset = true;
        }
        // With no arguments nothing is written and any earlier value stays; a null argument throws
        // NullPointerException at trim.
        if(isReset) {
            SPUtils.put(context, "support_lang", builder.toString());

        }
    }//保存支持的语言列表

    /**
     * Lowercasing with Locale.US keeps the result from depending on the device locale's case
     * rules. Chinese with country "cn" gives "cn", and every other Chinese region gives "hk".
     */
    public static String getSystemLang(Context context){  //最主要部分，手机系统语言转程序文件所配语言
        Configuration configuration = context.getResources().getConfiguration();
        String language = configuration.locale.getLanguage().toLowerCase(Locale.US);
        String country = configuration.locale.getCountry().toLowerCase(Locale.US);

        // Turns the ISO codes ko, ja and fi into the app's "kr", "jp" and "su", so they match
        // LANGUAGE_SIMPLE.
        if (language.equals("zh")) {
            if (country.equals("cn")) {//简体中文
                language = "cn";}
                else//繁中
                    language = "hk";
        }else if( language.equals("ar") ) {
            language = "ab";
        }else if( language.equals("ko")) {
            language = "kr";
        }else if( language.equals("ja")) {
            language = "jp";
        }else if( language.equals("fi")) {
            language = "su";
        }

        // Anything not in the list ends up "en"; for example, a de_AT device gives "de", which is
        // listed and kept.
        if (!Arrays.asList(LANGUAGE_SIMPLE).contains(language)){
            language = "en";
        }
        return language;
    }//要求返回短语言

    public static int getLangId(String simpleLang){
        // A switch on a null String throws NullPointerException; "cn" is group 1 and every other
        // code is group 2.
        switch(simpleLang) {
            case "cn":
                return 1;
            default:
                return 2;
        }
    }//要求输出程序语言分组ID
    public static int getCurLangId( ){
        // Uses SPUtils' context-free overload with "" as the default, so when nothing is saved the
        // result is 2.
        String lang = SPUtils.getEx(CURLANGKEY, "");
        return getLangId(lang);
    }//要求输出简短形式的语言ID

}
