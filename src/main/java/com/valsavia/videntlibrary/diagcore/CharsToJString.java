/*
 * Turns raw byte data into Java strings, choosing the charset from the app's language number.
 * MsgToString decodes the bytes directly. UniteToString first swaps seven specific high bytes for
 * ASCII placeholder text, decodes, and then swaps each placeholder for that byte's windows-1252
 * character. Those bytes therefore show as their windows-1252 characters whatever charset the
 * language selects. Both methods read the language through SettingOperator.getLanguageNumber, so
 * that setting must be ready before the first call.
 */
package com.valsavia.videntlibrary.diagcore;

import com.valsavia.videntlibrary.utils.SettingOperator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class CharsToJString {
    /**
     * Placeholder tokens in pure ASCII, so they survive encoding and decoding in the single-byte
     * charsets that reach replaceUnit.
     */
    public static String UNIT_TYPE_0 = "_unit_type_0_";
    private static String UNIT_TYPE_1 = "_unit_type_1_";
    private static String UNIT_TYPE_2 = "_unit_type_2_";
    private static String UNIT_TYPE_3 = "_unit_type_3_";
    private static String UNIT_TYPE_4 = "_unit_type_4_";
    private static String UNIT_TYPE_5 = "_unit_type_5_";
    private static String UNIT_TYPE_7 = "_unit_type_7_";

     /**
      * Filled once in the static block below, each with the windows-1252 decoding of the byte its
      * placeholder stands in for.
      */
     public static String UNIT_0;
    private static String UNIT_1;
    private static String UNIT_2;
    private static String UNIT_3;
    private static String UNIT_4;
    private static String UNIT_5;
    private static String UNIT_7;

    static {
        UNIT_0 = new String(new byte[]{(byte) 0xB0}, Charset.forName("windows-1252"));
        UNIT_1 = new String(new byte[]{(byte) 0xB1}, Charset.forName("windows-1252"));
        UNIT_2 = new String(new byte[]{(byte) 0xB2}, Charset.forName("windows-1252"));
        UNIT_3 = new String(new byte[]{(byte) 0xB3}, Charset.forName("windows-1252"));
        UNIT_4 = new String(new byte[]{(byte) 0xB4}, Charset.forName("windows-1252"));
        UNIT_5 = new String(new byte[]{(byte) 0xB5}, Charset.forName("windows-1252"));
        UNIT_7 = new String(new byte[]{(byte) 0xB7}, Charset.forName("windows-1252"));
    }

    /**
     * Order matters: replaceUnit needs the raw bytes, and replaceType needs the decoded string.
     * Example: language 0 gives windows-1252; bytes {0x41, 0xB0} become "A" plus the bytes of
     * "_unit_type_0_", decode to "A_unit_type_0_", and end as "A" followed by UNIT_0.
     */
    public static String UniteToString(byte[] data) {
        int lang = SettingOperator.getLanguageNumber();
        String charset = getCodeName(lang);
        byte[] array = replaceUnit(data, charset, lang);
        String result = new String(array, Charset.forName(charset));
        result = replaceType(result, lang);
        return result;
    }

    // 将单位符号字节替换为占位符，避免在目标编码下被错误解码
    public static byte[] replaceUnit(byte[] data, String charset, int lang) {
        // These language numbers, and any language mapped to UTF-8, get the bytes back untouched.
        // Placeholders are inserted only for the remaining single-byte charsets.
        if(lang == 8 || lang == 3 || lang == 4 || lang == 5 || lang == 9 || lang == 6||lang==2||lang==15
                || "UTF-8".equals(charset))
            return data;

        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();

        try {
            // Every byte not in the table is copied as is, so the output grows by the placeholder
            // length minus one for each replaced byte.
            for (byte c : data) {
                switch (c) {
                    case (byte) 0xB0:
                        byteArrayOut.write(UNIT_TYPE_0.getBytes(charset));
                        break;
                    case (byte) 0xB1:
                        byteArrayOut.write(UNIT_TYPE_1.getBytes(charset));
                        break;
                    case (byte) 0xB2:
                        byteArrayOut.write(UNIT_TYPE_2.getBytes(charset));
                        break;
                    case (byte) 0xB3:
                        byteArrayOut.write(UNIT_TYPE_3.getBytes(charset));
                        break;
                    case (byte) 0xB4:
                        byteArrayOut.write(UNIT_TYPE_4.getBytes(charset));
                        break;
                    case (byte) 0xB5:
                        byteArrayOut.write(UNIT_TYPE_5.getBytes(charset));
                        break;
                    case (byte) 0xB7:
                        byteArrayOut.write(UNIT_TYPE_7.getBytes(charset));
                        break;
                    default:
                        byteArrayOut.write(c);
                        break;
                }
            }
            // If writing or encoding throws, this assignment is skipped and the original array is
            // returned.
            data = byteArrayOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static String replaceType(String value, int lang) {
        // Only languages 8 and 3 skip the replacement; for the others a placeholder is turned back
        // into its unit character even if it came literally from the data.
        if(lang == 8 || lang == 3)
            return value;

        value = value.replace(UNIT_TYPE_0, CharsToJString.UNIT_0);
        value = value.replace(UNIT_TYPE_1, CharsToJString.UNIT_1);
        value = value.replace(UNIT_TYPE_2, CharsToJString.UNIT_2);
        value = value.replace(UNIT_TYPE_3, CharsToJString.UNIT_3);
        value = value.replace(UNIT_TYPE_4, CharsToJString.UNIT_4);
        value = value.replace(UNIT_TYPE_5, CharsToJString.UNIT_5);
        value = value.replace(UNIT_TYPE_7, CharsToJString.UNIT_7);

        return value;
    }

    public static String MsgToString(byte[] data) {
        int lang = SettingOperator.getLanguageNumber();
        String charset = getCodeName(lang);
        String result = new String(data, Charset.forName(charset));
        return result;
    }

    /**
     * Any number not listed, including negative ones, falls back to UTF-8, which also makes
     * replaceUnit a no-op.
     */
    private static String getCodeName(int lang){
        if (lang== 0||lang==1||lang==7||lang==10||lang==11||lang==12||lang==13||lang==14
        ||lang==16||lang==19){
            return "windows-1252";
        }else if (lang==2||lang==6||lang==18){
            return "iso-8859-2";
        }else if (lang==3){
            return "big5";
        }else if (lang==4){
            return "windows-1251";
        }else if (lang==5){
            return "shift_jis";
        }else if (lang==8){
            return "gb2312";
        }else if (lang==9){
            return "ks_c_5601-1987";
        }else if (lang==15){
            return "windows-874";
        }else if (lang==20){
            return "windows-1254";
        } else {
            return "UTF-8";
        }
    }
}
