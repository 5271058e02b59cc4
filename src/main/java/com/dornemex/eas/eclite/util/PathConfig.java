/*
 * Computes storage paths once, at class load: the app-private db directory and several
 * subdirectories under the ShellSession local directory, creating the msg and image directories if
 * they are absent. Per-user names come from the current user's openId and name, hashed with Md5
 * for the user directory and the database file.
 */
package com.dornemex.eas.eclite.util;

import android.content.Context;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.File;

public class PathConfig {

	public static String	dbDir			= AppUtils.getAppContext().getDir("db", 0).getPath()
													+ File.separator;
	/**
	 * rootDir ends with a separator, so the subdirectory paths built from it below have no
	 * trailing separator.
	 */
	public static String	rootDir			= ShellSession.getInstance().getLocalDir() + File.separator;
	public static String	voiceDir		= rootDir + "voice";
	public static String	msgDir			= rootDir + "msg";
	public static String	imageDir		= rootDir + "image";
	public static String	originImageDir	= rootDir + "originImage";
	public static String	FILE_PATH		= rootDir + "downfile";
	public static String 	headersDir		= rootDir + "headers";

	static {
		File msgDirs = new File(msgDir);
		if (msgDirs.exists()) {

		} else {
			msgDirs.mkdirs();
		}
		File imageDirs = new File(imageDir);
		if (imageDirs.exists()) {

		} else {
			imageDirs.mkdirs();
		}
	}

	private static int					status			= 0;
	private static boolean				initialized		= true;

	static ShellSession					fileManager		= ShellSession.getInstance();																	// 文件管理类

	public static String getHeadersPath() {
		return fileManager.getLocalDir() + File.separator + "headers" + File.separator;

	}

	public static String getUserDirName() {
		return Md5.md5(CurrentUser.get().openId);
	}

	public static String getDbFileName() {
		// The name is the Md5 of openId and userName joined by an underscore, plus .db, so the
		// same pair of values always maps to the same file.
		return String.format("%s.db", Md5.md5(String.format("%s_%s", AppGlobals.userOpenId, AppGlobals.userName)));
	}

	public static String getUserRootDir() {
		return rootDir + AppGlobals.userOpenId + File.separator;
	}
}
