/*
 * Provides a persistent device id: a random UUID kept in two places, the "system" shared
 * preferences and an AES-encrypted file in external storage paired with the Android id. init reads
 * both copies, prefers the preference value, and rejects empty or listed values. It then either
 * generates a new UUID or copies the kept value to whichever store differs. getDeviceId runs init
 * lazily and returns an empty string when no id could be set up, which happens when no valid id
 * exists and the external storage permission is missing.
 */
package com.zenleMex.checkin.share2;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.melvenix.android.util.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 获取设备唯一标识
 */
public final class DeviceIdManager {

    private static final String TAG = DeviceIdManager.class.getSimpleName();

    /**
     * An id equal to any of these entries, ignoring case, is rejected by isValidDeviceId, so a new
     * UUID is made.
     */
    private static final String[] blacklistedHashes = new String[]{
            "0F607264FC6318A92B9E13C65DB7CD3C",
            "528C8E6CD4A3C6598999A0E9DF15AD32",
            "B21929F60CB26FE36E48926C33F1903C",
            "5e57f87d2110bf95bc2757301d1005da",
            "FB786E61AF739A524E2F011AA22FFE86",
            "AB290268EC037BD4AC12014A7B72E278",
            "21de20752b3a585954bf087abb8757a1"
    };

    /**
     * 加密
     *
     * @param rawText 需要加密的文本
     * @param key     密钥
     * @return base64编码过的加密后的文本
     */
    @NonNull
    private String encrypt(String rawText, String key) {
        // Any cipher failure is swallowed and yields an empty string, and saveDeviceIdToFile still
        // writes that.
        String encode = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);

            encode = Base64.encodeToString(cipher.doFinal(rawText.getBytes()), Base64.DEFAULT);

        } catch (Exception e) {

        }

        return encode;
    }

    /**
     * 解密
     *
     * @param base64EncodedCipherText base64编码过的加密后的文本
     * @param key                     密钥
     * @return 源文本
     */
    @NonNull
    private String decrypt(String base64EncodedCipherText, String key) {
        // Returns an empty string on any failure; loadDeviceIdFromFile then finds no two-part
        // split and returns null.
        String result = "";
        try {

            byte[] bytes = Base64.decode(base64EncodedCipherText, Base64.DEFAULT);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypted = cipher.doFinal(bytes);
            result = new String(decrypted);

        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 将设备id保存在共享参数中
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void saveDeviceIdToPrefs(String uuid) {
        Context context = DeviceInfo.getAppContext();

        // apply writes to disk asynchronously, but getString in this process sees the value at
        // once.
        context.getSharedPreferences("system", Context.MODE_PRIVATE).edit().putString("deviceID", uuid)
                .apply();

    }

    /**
     * 将设备id保存到外界存储上
     */
    private void saveDeviceIdToFile(String uuid) {
        OutputStream os = null;
        try {
            // The old file is deleted first, so a null uuid leaves no file behind.
            File file = new File(Environment.getExternalStorageDirectory(), ".yzj_id");
            if (file.exists()) {
                file.delete();
            }


            if (uuid != null) {
                os = new FileOutputStream(file);

                // Stores the pair androidId==uuid, so the file is accepted only while the Android
                // id still matches.
                String toSave = DeviceInfo.getAndroidId() + "==" + uuid;
                String encoded = encrypt(toSave, "YOUR_AES_KEY_16B");
                IOUtils.write(encoded, os);


            }

        } catch (Exception e) {

        } finally {
            IOUtils.closeQuietly(os);
        }
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private boolean isValidDeviceId(String uiid) {
        if (uiid == null || uiid.isEmpty()) {
            return false;
        }

        for (String hash : blacklistedHashes) {
            if (StringUtils.equalsIgnoreCase(hash, uiid)) {
                return false;
            }
        }

        return true;
    }


    private String id;

    private static DeviceIdManager instance;

    private DeviceIdManager() {

    }

    /**
     * Creates the single instance on the first call, checking again inside the class lock.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }

        return instance;
    }

    @NonNull
    private String loadDeviceIdFromPrefs() {
        Context context = DeviceInfo.getAppContext();

        SharedPreferences systemSharedPrefs = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        return systemSharedPrefs.getString("deviceID", "");
    }

    @Nullable
    private String loadDeviceIdFromFile() {
        String uiid = null;
        InputStream is = null;

        try {
            File file = new File(Environment.getExternalStorageDirectory(), ".yzj_id");

            if (file.exists()) {
                is = new FileInputStream(file);
                String encoded = IOUtils.toString(is);
                String decoded = decrypt(encoded, "YOUR_AES_KEY_16B");
                String[] idItems = decoded.split("==");
                // Rejects the file unless it splits into exactly two parts and the first part
                // equals the current Android id.
                if (idItems.length == 2 && idItems[0].equals(DeviceInfo.getAndroidId())) {
                    uiid = idItems[1];
                }

            }

        } catch (Exception e) {

        } finally {
            IOUtils.closeQuietly(is);
        }

        return uiid;
    }

    private String generateUuid() {
        return UUID.randomUUID().toString();
    }

    private boolean canUseExternalStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                DeviceInfo.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;//兼容6.0运行时权限
    }

    @NonNull
    public String getDeviceId() {
        // id stays null when init could not make an id, so every later call runs init again.
        if (id == null) {
            synchronized (this) {
                init();
            }
        }

        return id != null ? id : "";
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public synchronized void init() {
        String uiidInPrefs = loadDeviceIdFromPrefs();
        String uuidInFile = loadDeviceIdFromFile();

        // A blank preference value falls back to the file copy, e.g. empty prefs and a file
        // holding abc give abc.
        String stored = StringUtils.isBlank(uiidInPrefs) ? uuidInFile : uiidInPrefs;

        if (!isValidDeviceId(stored)) {//不存在之前存储下来的有效设备id

            // Without write permission on Android 6.0 or later, nothing is generated or saved and
            // id stays null.
            if (!canUseExternalStorage()) {//不可以使用外界存储，不生成设备id

                return;

            } else {//可以使用外界存储，生成设备id并进行存储

                String uuid = generateUuid();
                saveDeviceIdToPrefs(uuid);
                saveDeviceIdToFile(uuid);

                Context context = DeviceInfo.getAppContext();
                // Marks the device as not reliable in the melvenix_user preferences whenever a new
                // id is generated.
                context.getSharedPreferences("melvenix_user", Context.MODE_PRIVATE).edit().putBoolean("Kd_device_reliable", false).apply();

                stored = uuid;

            }
        } else {

            // Only one store is repaired per call. The file is rewritten when it differs; the
            // preferences are written only when the file already matched, which happens only when
            // prefs were blank and the file copy was used.
            if (!StringUtils.equals(stored, uuidInFile)) {//将存储下来的设备id写一份入文件中

                saveDeviceIdToFile(stored);

            } else if (!StringUtils.equals(stored, uiidInPrefs)) {//将存储下来的设备id写一份入Prefs中

                saveDeviceIdToPrefs(stored);
            }
        }
        id = stored;
    }


}
