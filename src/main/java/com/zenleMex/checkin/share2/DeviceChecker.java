/*
 * Device checks: a display name from brand and model, an MD5 comparison of the installed APK
 * against an expected hash, and a root test that combines three probes. buildDeviceInfo packs the
 * name and the root result into a DeviceInfo, storing the root flag through setSelected. Each
 * check returns false on a caught failure instead of throwing.
 */
package com.zenleMex.checkin.share2;

import android.content.Context;
import android.os.Build;

import com.zenleMex.checkin.attendance.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceChecker {

    public static String getDeviceName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Hashes the APK at the package code path in 1 KB chunks and compares the result
     * case-insensitively with cloudMD5; a missing file, a read error or a null cloudMD5 gives
     * false.
     */
    public static boolean verifyApkMd5(Context context, String cloudMD5) {
        // Get app's package path
        String packagePath = context.getPackageCodePath();
        File file = new File(packagePath);

        MessageDigest digest;
        InputStream is = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len;
            is = new FileInputStream(file);
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // %032x pads with leading zeros to 32 hex digits, because BigInteger drops them; a
            // digest starting with byte 0x0a would otherwise print as 31 characters.
            String localMD5 = String.format("%032x", bigInt);
            if (!localMD5.equalsIgnoreCase(cloudMD5)) {
                //验证失败
                return false;
            }
            //验证成功
            return true;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isRooted() {
        // Short-circuits: the file probe and the shell command run only if the checks before them
        // return false.
        return hasTestKeys() || hasSuBinary() || hasSuShell();
    }

    public static DeviceInfo buildDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(getDeviceName());
        info.setSelected(isRooted());
        return info;
    }

    private static boolean hasTestKeys() {
        String tags = android.os.Build.TAGS;

        // Build.TAGS containing test-keys marks a build signed with test keys rather than release
        // keys.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }

        return false;
    }

    // 通过su二进制文件判断
    private static boolean hasSuBinary() {
        // One existing path is enough to count as rooted; an exception from File.exists, such as a
        // SecurityException, counts as not rooted.
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local" +
                "/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
                "/su/bin/su"};
        try {
            for (String path : paths) {
                File f = new File(path);
                if (f.exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // 检测su命令
    private static boolean hasSuShell() {
        Process process = null;
        try {
            // Runs "which su" and treats any first line of output as a found su path; a missing
            // which binary throws and gives false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which",
                    "su"});
            String suPath = new BufferedReader(new InputStreamReader(process.getInputStream()))
                    .readLine();
            if (suPath != null)
                return true;
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            // Destroys the child process whether or not a line was read.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                }
            }
        }
    }
}
