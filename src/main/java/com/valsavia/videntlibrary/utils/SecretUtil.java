/*
 * Hashes strings with MD5 and encrypts or decrypts text in two formats. desEncode uses AES when
 * ChannelUtils.isMobile reports true, producing a JSON object with Base64 IV, cipher text and
 * generated key. Otherwise it uses DES in CBC mode with a fixed key and IV, producing plain
 * Base64. desDecode chooses by whether the input parses as a JSON object, so both formats can be
 * read back regardless of channel. Failures are printed and give null, or an empty string for the
 * hash.
 */
package com.valsavia.videntlibrary.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretUtil {

    /**
     * A null input or a digest failure returns "".
     */
    public static String getMd5ForString(String value_) {
        String key = "";
        if (value_ == null) {
            return key;
        }
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(value_.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return key;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return key;
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            // Masking turns the signed byte into 0 to 255; values below 16 get a leading zero so
            // every byte gives two hex digits. For example -1 becomes "ff" and 10 becomes "0a",
            // for a 32-character result.
            int value = secretByte & 0xFF;
            if (value < 16) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(value));
        }
        key = md5code.toString();
        return key;
    }

    // 加密
    public static String desEncode(String text) {
        if (ChannelUtils.isMobile(GlobalVer.getApp())) {
            return desEncodeAES(text);
        }
        return desEncodeDES(text);
    }

    // 旧加密算法 - DES
    public static String desEncodeDES(String text) {
        try {
            String key = "VALSAVIA_DES_KEY";
            // DESKeySpec uses only the first 8 bytes of the key bytes.
            DESKeySpec desKeySpec = new DESKeySpec(
                    key.getBytes(StandardCharsets.UTF_8));
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = factory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DES in CBC mode needs an 8-byte IV, which this string supplies; decoding must use
            // the same key and IV.
            IvParameterSpec iv = new IvParameterSpec("01020304".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] textBytes = text.getBytes();
            // Base64.DEFAULT inserts line breaks and a trailing newline, which Base64.decode in
            // desDecodeDES accepts.
            return Base64.encodeToString(cipher.doFinal(textBytes), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 解密
    public static String desDecode(String text) {
        // Base64 text can never start with '{', so DES output never parses as a JSON object and
        // always takes the DES branch.
        if (isJson(text)) {
            return desDecodeAES(text);
        }
        return desDecodeDES(text);
    }

    // 旧解密算法 - DES
    private static String desDecodeDES(String text) {
        try {
            String key = "VALSAVIA_DES_KEY";
            DESKeySpec desKeySpec = new DESKeySpec(
                    key.getBytes(StandardCharsets.UTF_8));
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = factory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("01020304".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] textBytes = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(textBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // AES 加密, 结果为包含 iv、cipherText 和 key 的 JSON
    private static String desEncodeAES(String text) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A new random 128-bit key is made on every call, and that key travels inside the
            // returned JSON.
            keyGenerator.init(128, new SecureRandom());
            SecretKey secretKey = keyGenerator.generateKey();

            byte[] plainText = text.getBytes("UTF-8");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Initialising without an IV lets the provider pick a random one, so it must be read
            // back after init and stored for decryption.
            byte[] ivBytes = cipher.getIV();
            byte[] cipherText = cipher.doFinal(plainText);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iv", Base64.encodeToString(ivBytes, Base64.DEFAULT));
            jsonObject.put("cipherText", Base64.encodeToString(cipherText, Base64.DEFAULT));
            jsonObject.put("key", Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT));

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // AES 解密
    private static String desDecodeAES(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            // A missing field throws JSONException, and a wrong key or IV usually fails the
            // padding check; both are caught and return null.
            byte[] ivBytes = Base64.decode(jsonObject.getString("iv"), Base64.DEFAULT);
            byte[] cipherText = Base64.decode(jsonObject.getString("cipherText"), Base64.DEFAULT);
            byte[] keyBytes = Base64.decode(jsonObject.getString("key"), Base64.DEFAULT);
            SecretKey secretKey = new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True for any text that parses as a JSON object; arrays, plain strings and malformed JSON
     * return false.
     */
    private static boolean isJson(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
