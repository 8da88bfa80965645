/*
 * Filters a list of items by case-insensitive substring match against each item's search value,
 * its pinyin initials, or its full toneless pinyin, using pinyin4j for Chinese characters. match
 * lowercases both sides and passes each item to matchName. matchName tries the cheap raw check
 * first and converts to pinyin only when that misses.
 */
package com.valsavia.videntlibrary.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 中文汉字转拼音扩展功能
 * 匹配原文、拼音首字母或全拼中包含输入内容的项
 */
public class Searcher<T extends SearchInterface> {

    /**
     * Shared by all calls on this instance; each matchName call resets its case and tone before
     * using it.
     */
    private HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

    public List<T> match(String target, List<T> originList) {
        List<T> ret = new ArrayList<>();
        if (originList == null) {
            return ret;
        }
        // target must be non-null: a null target throws here, while a null list returns the empty
        // result above.
        target = target.toLowerCase(Locale.US);
        for (T t : originList) {
            if (matchName(target, t.getSearchValue().toLowerCase(Locale.US))) {
                ret.add(t);
            }
        }
        return ret;
    }

    public boolean matchName(String target, String origin) {
        try {
            if (origin.contains(target)) {
                return true;
            }
            //最简策略，全拼也要转
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

            // Initials with no separator and non-Chinese characters kept: origin "宝马x5" gives
            // "bmx5", so target "bm" matches.
            String strFirstPinYin = toHanYuPinyinStringFirstLetter(origin, defaultFormat, "", true).toLowerCase(Locale.US);
            if (strFirstPinYin.contains(target)) {
                return true;
            }
            String strPinYin = PinyinHelper.toHanYuPinyinString(origin, defaultFormat, "", true).toLowerCase(Locale.US);
            return strPinYin.contains(target);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // A format error is only printed, and the item counts as not matching.
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return false;
    }

    /**
     * The first letter of each Chinese character's pinyin, joined by separate; other characters are
     * kept when retain is true. "宝马X5" gives "bmX5".
     */
    public static String toHanYuPinyinStringFirstLetter(String str, HanyuPinyinOutputFormat format, String separate,
                                                        boolean retain) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // Only the first reading of a character with several readings is used, and the
            // separator follows each Chinese initial except at the very end of str.
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                result.append(pinyin[0].charAt(0));
                if (i < str.length() - 1) {
                    result.append(separate);
                }
            } else if (retain) {
                result.append(c);
            }
        }
        return result.toString();
    }
}
