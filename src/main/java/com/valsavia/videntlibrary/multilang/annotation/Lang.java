/*
 * Declares string constants, each a short lowercase language code, grouped in an annotation type
 * so callers can refer to them by name. The annotation declares no elements, so applying it
 * carries no value; only the constants are used.
 */
package com.valsavia.videntlibrary.multilang.annotation;

/**
 * Annotation for selecting language.
 */
public @interface Lang {
    String AB = "ab";
    String AR = "ar";
    String BN = "bn";
    String BS = "bs";
    /**
     * CN and ZH, JA and JP, and KO and KR are separate constants with different strings, so code
     * comparing codes must use the one its data holds.
     */
    String CN = "cn";
    String CS = "cs";
    String CY = "cy";
    String DA = "da";
    String DE = "de";
    String EL = "el";
    String EN = "en";
    String ES = "es";
    String FA = "fa";
    String FI = "fi";
    String FR = "fr";
    String HK = "hk";
    String HMN = "hmn";
    String HR = "hr";
    String HU = "hu";
    String ID = "id";
    String IS = "is";
    String IT = "it";
    String IW = "iw";
    String JA = "ja";
    String JP = "jp";
    String JW = "jw";
    String KK = "kk";
    String KO = "ko";
    String KR = "kr";
    String LB = "lb";
    String MI = "mi";
    String MK = "mk";
    String MN = "mn";
    String MR = "mr";
    String MS = "ms";
    String MT = "mt";
    String MY = "my";
    String NE = "ne";
    String NL = "nl";
    String NO = "no";
    String PL = "pl";
    String PT = "pt";
    String RO = "ro";
    String RU = "ru";
    String SE = "se";
    String SK = "sk";
    String SR = "sr";
    String SU = "su";
    String TH = "th";
    String TR = "tr";
    String TW = "tw";
    String UK = "uk";
    String UR = "ur";
    String UZ = "uz";
    String VI = "vi";
    String XH = "xh";
    String ZH = "zh";
    String ZU = "zu";
}
