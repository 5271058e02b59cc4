/*
 * Builds local paths for downloaded videos under the shared video directory and formats byte
 * counts. A download writes to the ID-based .tmp path, and finishDownload renames it to the ID
 * plus extension. findLocalFile and hasLocalFile then look for that name or the plain file name.
 */
package com.melvenix.android.ui.vedio.playvedio;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.util.FileUtil;

import java.io.File;

/**
 * 视频文件工具类
 */
public class VedioFileUtils {
	public static final String storageDir = FileUtil.videoDir;

	/**
	 * Uses 1024-based steps and drops decimals above 100 units, so 1536 gives "1.5 KB", 204800
	 * gives "200 KB" and 500 gives "500 B".
	 */
	public static String formatSize(long size) {
		long MB = 1024 * 1024;
		long GB = 1024 * 1024 * 1024;
		String result;
		if (size >= GB) {
			result = String.format("%.1f GB", (float) size / GB);
		} else if (size >= MB) {
			float f = (float) size / MB;
			if (f > 100.0f) {
				result = String.format("%.0f MB", f);
			} else {
				result = String.format("%.1f MB", f);
			}
		} else if (size >= 1024) {
			float f = (float) size / (float) 1024;
			if (f > 100.0f) {
				result = String.format("%.0f KB", f);
			} else {
				result = String.format("%.1f KB", f);
			}
		} else {
			result = String.format("%d B", size);
		}
		return result;
	}

	private static void renameFile(String path, String newPath) {
		if (path == null || newPath == null)
			return;
		File file = new File(path);
		File newFile = new File(newPath);
		file.renameTo(newFile);
	}

	public static void finishDownload(DocInfo fileInfo) {
		if (fileInfo == null)
			return;
		String path = getTempPath(fileInfo);
		String newPath = getFinalPath(fileInfo);
		renameFile(path, newPath);
	}

	public static String getTempPath(DocInfo fileInfo) {
		if (fileInfo == null)
			return null;
		String name = fileInfo.fileID;
		// Falls back to the file name when there is no ID, so the temporary and final paths share
		// the same base.
		if (name == null)
			name = fileInfo.fileName;
		return storageDir + name + ".tmp";
	}

	private static String getFinalPath(DocInfo fileInfo) {
		if (fileInfo == null)
			return null;
		String name = fileInfo.fileID;
		if (name == null)
			name = fileInfo.fileName;
		return storageDir + name + "." + fileInfo.fileExt;
	}

	private static String getPathWithExtension(DocInfo fileInfo) {
		String name = fileInfo.fileID;
		// Uses the ID with no fallback to the file name, unlike getFinalPath.
		return storageDir + name + "." + fileInfo.fileExt;
	}

	private static String getPathWithName(DocInfo fileInfo) {
		String fileName = fileInfo.fileName;
		return storageDir + fileName;
	}

	public static String findLocalFile(DocInfo fileInfo) {
		File file = new File(getPathWithExtension(fileInfo));
		File namedFile = new File(getPathWithName(fileInfo));
		// The ID-based name wins when both files exist.
		if (file.exists())
			return file.getPath();
		if (namedFile.exists())
			return namedFile.getPath();
		return null;
	}

	public static boolean hasLocalFile(DocInfo fileInfo) {
		File file = new File(getPathWithExtension(fileInfo));
		File namedFile = new File(getPathWithName(fileInfo));
		return file.exists() || namedFile.exists();
	}

}
