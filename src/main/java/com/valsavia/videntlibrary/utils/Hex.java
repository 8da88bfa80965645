/*
 * Converts between hex text, bytes and longs: parse and parseByte turn pairs of hex digits into
 * bytes, one parseLong packs parsed bytes into a long, toString renders bytes as spaced lowercase
 * hex, and hexToAscllChar maps digit pairs to chars. parseChar and isHex underlie the hex parsing,
 * while the radix parseLong, equal and copy stand on their own. Most errors are absorbed: non-hex
 * digits read as 0, and out-of-range indexes are logged and give false or partial text.
 */
package com.valsavia.videntlibrary.utils;

import android.util.Log;

import java.util.Locale;
import java.util.Random;

/**
 * 字符串与HEX之间的转换类
 */
public class Hex {
    private static final String TAG = "Hex";

    /**
     * Shadows java.lang.NumberFormatException inside Hex; the radix parseLong throws this nested
     * type.
     */
    static class NumberFormatException extends IllegalArgumentException {

        private static final long serialVersionUID = 1L;

        public NumberFormatException(String s) {
            super(s);
        }

        static NumberFormatException forInputString(String s) {
            return new NumberFormatException("For input string: " + "\"" + s + "\"");
        }
    }


    /**
     * 判断两个字节数组的内容是否相等，<br/>
     * 注意：字符数组中存放的一定要是字节数据，不要存放字符串数据
     *
     * @param bytes1 字节数组
     * @param bytes2 字节数组
     * @param i      从第几位开始比较
     * @param length 比较到第几位（不含）
     * @return 长度相同且指定范围内内容相等时返回true
     */
    public static boolean equal(byte[] bytes1, byte[] bytes2, int i, int length) {
        // Arrays of different lengths are never equal; otherwise only indexes from i up to length
        // - 1 are compared, and an index past the end is caught and gives false.
        try {
            if (bytes1.length != bytes2.length) {
                return false;
            }
            for (; i < length; ++i) {
                if (bytes1[i] != bytes2[i]) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            DLog.e(TAG, ex.toString());
        }
        return false;
    }

    /**
     * 解析字符串中一个字节的内容
     *
     * @param str
     * @return
     */
    public static byte parseByte(String str) {
        byte value = 0x0;
        if (str == null || str.isEmpty()) {
            return 0x0;
        }
        // 如果字符串只有一个字节的HEX内容，则直接解析第一个字符即可；
        if (str.length() == 1) {
            char first = str.charAt(0);
            value = parseChar(first);
        } else {
            char first = str.charAt(0);
            // Only the first two characters count: "1F" gives 1 × 0x10 + 15 = 31, and "FF" gives
            // 0xF0 + 0x0F, the byte -1; a non-hex character reads as 0.
            value = (byte) (0xFF & parseChar(first) * 0x10);
            char second = str.charAt(1);
            value += (byte) (0xFF & parseChar(second));
        }
        return value;
    }

    /**
     * 解析8字节以上的HEX的内容
     *
     * @param str
     * @return
     */
    public static long parseLong(String str) {
        long ret = 0;
        if (str == null) {
            return 0;
        }

        // Strings of 8 characters or fewer are logged and give 0; longer ones are turned into
        // bytes by parse.
        if (str.length() <= 8) {
            Log.e(TAG, "只转换长度大于8的字符串");
            return 0;
        }

        byte[] strs = parse(str);
        // Each byte shifts the total left by 8, so "0102030405" gives 0x0102030405; beyond eight
        // bytes the earliest ones are shifted out.
        for (byte b : strs) {
            ret <<= 8;
            ret += b & 0xFF;
        }
        return ret;
    }

    public static long parseLong(String s, int radix) throws NumberFormatException {
        if (s == null) {
            throw new NumberFormatException("null");
        }

        if (radix < Character.MIN_RADIX) {
            throw new NumberFormatException("radix " + radix
                    + " less than Character.MIN_RADIX");
        }

        if (radix > Character.MAX_RADIX) {
            throw new NumberFormatException("radix " + radix
                    + " greater than Character.MAX_RADIX");
        }

        long result = 0;
        boolean negative = false;
        int i = 0, len = s.length();
        long limit = -Long.MAX_VALUE;
        long multmin;
        int digit;

        if (len > 0) {
            char firstChar = s.charAt(0);
            if (firstChar < '0') { // Possible leading "+" or "-"
                if (firstChar == '-') {
                    negative = true;
                    limit = Long.MIN_VALUE;
                } else if (firstChar != '+')
                    throw NumberFormatException.forInputString(s);

                if (len == 1) // Cannot have lone "+" or "-"
                    throw NumberFormatException.forInputString(s);
                i++;
            }
            multmin = limit / radix;
            // Digits accumulate as a negative total, which has room for Long.MIN_VALUE; the
            // multmin and limit + digit checks catch overflow before each multiply and subtract.
            // Tracing "-80" in radix 16 gives -8 and then -128, which is returned as is because
            // the sign was negative.
            while (i < len) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i++), radix);
                if (digit < 0) {
                    throw NumberFormatException.forInputString(s);
                }
                if (result < multmin) {
                    throw NumberFormatException.forInputString(s);
                }
                result *= radix;
                if (result < limit + digit) {
                    throw NumberFormatException.forInputString(s);
                }
                result -= digit;
            }
        } else {
            throw NumberFormatException.forInputString(s);
        }
        return negative ? result : -result;
    }

    /**
     * 将字符串中连续的HEX内容解析成字符数组，"??"解析为随机字节
     *
     * @param str
     * @return
     */
    public static byte[] parse(String str) {
        byte[] result = new byte[str.length() / 2];
        int size = 0;
        // Scans left to right: a hex pair or "??" consumes two characters and adds one byte, and
        // anything else skips one character. "0A??1" gives 0x0A and one random byte, with the
        // trailing "1" dropped; result always has room because each byte consumes two characters.
        for (int i = 0; i < str.length() - 1; ++i) {
            if (isHex(str.charAt(i)) && isHex(str.charAt(i + 1))) {
                result[size] = parseByte(str.substring(i));
                ++i;
                ++size;
            } else if (str.charAt(i) == '?' && str.charAt(i + 1) == '?') {
                result[size] = (byte) new Random().nextInt();
                ++i;
                ++size;
            }
        }
        byte[] ret = new byte[size];
        System.arraycopy(result, 0, ret, 0, ret.length);

        return ret;
    }

    /**
     * @param dest    相当于System.arraycopy函数中的dest
     * @param destPos 相当于System.arraycopy函数中的destPos
     * @param src     相当于System.arraycopy函数中的src
     * @param srcPos  相当于System.arraycopy函数中的srcPos
     * @param length  复制长度
     * @return 实际能够复制的长度, 不包括起始位置
     */
    public static int copy(byte[] dest, int destPos,
                           byte[] src, int srcPos, int length) {
        // 保证字符串长度不越界
        if (dest.length < destPos + length) {
            length = dest.length - destPos;
        }

        if (src.length < srcPos + length) {
            length = src.length - srcPos;
        }

        // length is clamped to fit dest and then src: a dest of 4 from destPos 2 with length 5
        // gives 2, then a src of 10 from srcPos 9 gives 1, so one byte is copied and 1 returned.
        System.arraycopy(src, srcPos, dest, destPos, length);
        return length;
    }

    public static String toString(byte[] data) {
        return toString(data, 0, data.length);
    }

    /**
     * @return String类型的根据byte数组的数据
     */
    public static String toString(byte[] data, int pos) {
        return toString(data, pos, data.length);
    }

    /**
     * length is an end index, not a count: bytes from offset up to length - 1 are written as two
     * lowercase digits and a space, so {0x0A, -1} gives "0a ff "; an end past the array is logged
     * and the text so far returned.
     */
    public static String toString(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = offset; i < length; i++) {
                sb.append(String.format(Locale.getDefault(), "%02x ", data[i]));
            }
        } catch (Exception ex) {
            DLog.e(TAG, ex.toString());
        }
        return sb.toString();
    }

    /**
     * Expects an even number of hex digits; each pair becomes one char, so "4142" gives "AB".
     */
    public static String hexToAscllChar(String hexString) {
        StringBuilder sb = new StringBuilder(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i = i + 2) {
            String temp = hexString.charAt(i) + "" + hexString.charAt(i + 1);
            char newChar = (char) Integer.parseInt(temp, 16);
            sb.append(newChar);
        }
        return sb.toString();
    }

    //判断一个字符是否是合法的hex字符
    public static boolean isHex(char ch) {
        return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f')
                || (ch >= 'A' && ch <= 'F');
    }

    //解析一个hex字符到byte
    public static byte parseChar(char ch) {
        // A non-hex character gives 0, and parseByte relies on that without checking.
        byte ret = 0x0;
        if (ch >= '0' && ch <= '9') {
            ret = (byte) (ch - '0');
        } else if (ch >= 'a' && ch <= 'f') {
            ret = (byte) (ch - 'a' + 10);
        } else if (ch >= 'A' && ch <= 'F') {
            ret = (byte) (ch - 'A' + 10);
        }
        return ret;
    }
}
