/*
 * Hashes a string's bytes, taken in the platform default charset, with MD5 and renders the 16-byte
 * digest as 32 uppercase hex characters.
 */
package com.zenleMex.checkin.share2;

import java.security.MessageDigest;

/**
 * 将内容转成md5
 */
public class Md5Util {
    /**
     * 将内容转成十六进制的md5字符串
     *
     * @return 大写十六进制的md5字符串
     */
    public static final String md5Hex(String content) {
        // Null input yields an empty string, while a digest failure yields null.
        if (content == null) {
            return "";
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = content.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // byte0 >>> 4 works on a sign-extended int, so the & 0xf mask keeps the index in
                // 0..15; for byte 0xAB the two digits are A and B.
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
