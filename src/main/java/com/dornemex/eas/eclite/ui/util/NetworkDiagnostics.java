/*
 * Diagnostic helpers. readProcessOutput runs a command and collects its standard output line by
 * line, getEstablishedConnections feeds it netstat and keeps the ESTABLISHED lines, and
 * isPortInUse searches those lines for a port. isBound reads a binding flag from default shared
 * preferences. showAppInfoDialog shows the package name, plus session ids for one package, in a
 * confirm dialog whose two buttons both just dismiss it.
 */
package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 试图提供一些诊断代码
 */
public class NetworkDiagnostics {
    public static String cachedText = "";

    public static List<String> getEstablishedConnections() {
        // If netstat cannot be started the list comes back empty, so no connection is reported
        // instead of an error.
        List<String> lines = runCommand(new String[] { "/system/bin/netstat",
                "-anpt" });
        List<String> result = new ArrayList<String>();
        for (String line : lines) {
            if (line.contains("ESTABLISHED")) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * 是否绑定过
     */
    public static boolean isBound(Context ctx) {
        boolean isBound = false;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        String tag = prefs.getString("bind_tag", "");
        // A missing key reads as "", so isBound stays false until "ok" in any letter case has been
        // stored.
        if ("ok".equalsIgnoreCase(tag)) {
            isBound = true;
        }
        return isBound;
    }

    public static boolean isPortInUse(int port) {
        List<String> connections = getEstablishedConnections();
        for (String connection : connections) {
            if (Pattern.compile(":" + port + "(?!\\d)").matcher(connection).find()) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<String> runCommand(String[] command) {
        return readProcessOutput(command);
    }

    public static ArrayList<String> readProcessOutput(String[] command) {
        InputStream in = null;
        Reader r = null;
        BufferedReader br = null;
        ArrayList<String> lines = new ArrayList<String>();
        // Only standard output is read; standard error is left unread.
        java.lang.ProcessBuilder executer = new java.lang.ProcessBuilder(
                command);
        Process process = null;
        try {
            process = executer.start();
            in = process.getInputStream();
            r = new InputStreamReader(in);
            br = new BufferedReader(r);
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // On an I/O failure the lines read so far are still returned.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                    r.close();
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }

    public static void showAppInfoDialog(Activity activity, String packagename) {
        String appInfo = "";
        if ("com.melvenix.client".equals(packagename)) {
            appInfo = "应用包名:" + packagename + "\nappID:"
                    + ShellSession.getInstance().getSourceId() + "\nuserID:"
                    + ShellSession.getInstance().getDeviceToken();
        } else {
            appInfo = "应用包名:" + packagename;
        }
        DialogUtils.showConfirm(activity, appInfo,
                new DialogDismissListener(), new DialogCloseListener());
    }

}
