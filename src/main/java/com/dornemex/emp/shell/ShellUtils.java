/*
 * Turns a key string into an 8-byte DES key, encrypts or decrypts text with DES/CBC/PKCS5Padding,
 * and passes the ciphertext through Base64Codec. It also builds and fires the embedded-login
 * intent. All three DES methods derive the key the same way: the UTF-8 bytes of the key string,
 * cut to 8 or zero-filled up to 8, serve as both key and IV. desDecrypt can therefore reverse
 * desEncrypt or desEncryptAlt only when it gets the same key string. The embedded-login URI comes
 * from ShellSession's app client ID, so that ID has to be set, normally by ShellSession.load,
 * before either launch method runs; otherwise the scheme reads "empnull".
 */
package com.dornemex.emp.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.emp.shell.prefs.ShellSession;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shell 工具类，提供 DES 加解密和嵌入式登录页跳转功能。
 */
public final class ShellUtils {

    /**
     * 使用 DES/CBC/PKCS5Padding 算法加密字符串。
     *
     * @param key   加密密钥（截取前 8 字节，不足部分补零）
     * @param value 待加密的明文
     * @return Base64 编码的加密结果，失败时返回空字符串
     */
    public static String desEncrypt(String key, String value) {
        String result = "";
        // The new array starts all zero. A 4-byte key such as "user" leaves the last 4 key bytes
        // zero, and a 12-byte key keeps only its first 8. A multi-byte UTF-8 character can be cut
        // at that boundary.
        byte[] keyBytes = new byte[8];
        try {
            byte[] rawKey = key.getBytes("UTF-8");
            if (rawKey.length < 8) {
                System.arraycopy(rawKey, 0, keyBytes, 0, rawKey.length);
                for (int i = rawKey.length; i < 8; i++) {
                    keyBytes[i] = 0x00;
                }
            } else {
                System.arraycopy(rawKey, 0, keyBytes, 0, 8);
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            // The IV is the key bytes themselves. desDecrypt builds the same IV, and it has to
            // match to recover the first block.
            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
            result = Base64Codec.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 使用 DES/CBC/PKCS5Padding 算法解密字符串。
     *
     * @param key   解密密钥（截取前 8 字节，不足部分补零）
     * @param value 待解密的密文（Base64 编码）
     * @return 解密后的明文，失败时返回 null
     */
    public static String desDecrypt(String key, String value) {
        String result = null;
        byte[] keyBytes = new byte[8];
        try {
            byte[] rawKey = key.getBytes("UTF-8");
            // Copies at most 8 bytes, the same key rule as desEncrypt. Bytes after the copied ones
            // are already zero.
            for (int i = 0; i < rawKey.length && i < 8; i++) {
                keyBytes[i] = rawKey[i];
            }
            if (rawKey.length < 8) {
                for (int i = rawKey.length; i < 8; i++) {
                    keyBytes[i] = 0x00;
                }
            }
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec, ivSpec);
            byte[] decoded = Base64Codec.decode(value);
            // A wrong key or corrupted input usually fails padding here and lands in the catch,
            // which returns null. ShellSession.getCredential stores that null, so its cache stays
            // empty and the decrypt is tried again on the next call.
            byte[] decrypted = cipher.doFinal(decoded);
            result = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送嵌入式登录 Intent，跳转到登录页。
     *
     * @param activity 当前 Activity
     */
    public static void openEmbeddedLogin(Activity activity) {
        // The intent is implicit: it carries only the embedded-login action and the emp…://embeded
        // URI, and the system picks the target. If nothing matches, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction("com.dornemex.xt.xtlogin.embeded");
        intent.setData(buildEmbeddedUri());
        activity.startActivity(intent);
        // Runs right after startActivity so the new screen slides in from the right and the
        // current one leaves to the left.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 清除 Shell 会话状态（登录标志、URL 等）。
     */
    public static void clearSessionState() {
        // Only the login flag, the two URLs and the credential are reset; user name, account ID
        // and the other cached identity fields stay. isLoggedIn rereads
        // ShellPreferences2.isSsoMode whenever the flag is false, so clearing it here does not by
        // itself make isLoggedIn return false.
        ShellSession.getInstance().setLoggedIn(false);
        ShellSession.getInstance().setPrimaryUrl("");
        ShellSession.getInstance().setAuthUrl("");
        ShellSession.getInstance().setCredential("");
    }

    /**
     * 构建嵌入式登录 URI，基于 AppClientID 生成。
     *
     * @return 形如 emp{AppClientID}://embeded 的 Uri
     */
    public static Uri buildEmbeddedUri() {
        return Uri.parse("emp" + ShellSession.getInstance().getAppClientId() + "://embeded");
    }

    /**
     * 使用额外数据发送嵌入式登录 Intent。
     *
     * @param activity 当前 Activity
     * @param extras   要附加到 Intent 的 Bundle
     */
    public static void launchEmbeddedWithExtras(Activity activity, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setAction("com.dornemex.xt.xtlogin.embeded");
        intent.setData(buildEmbeddedUri());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 使用 DES/CBC/PKCS5Padding 算法加密字符串（变体方法）。
     * <p>
     * 与 desEncrypt 逻辑相同。
     * </p>
     *
     * @param key   加密密钥（截取前 8 字节，不足部分补零）
     * @param value 待加密的明文
     * @return Base64 编码的加密结果，失败时返回空字符串
     */
    public static String desEncryptAlt(String key, String value) {
        byte[] keyBytes = new byte[8];
        String result = "";
        try {
            byte[] rawKey = key.getBytes("UTF-8");
            if (rawKey.length < 8) {
                System.arraycopy(rawKey, 0, keyBytes, 0, rawKey.length);
                for (int i = rawKey.length; i < 8; i++) {
                    keyBytes[i] = 0x00;
                }
            } else {
                System.arraycopy(rawKey, 0, keyBytes, 0, 8);
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
            cipher.init(1, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
            result = Base64Codec.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
