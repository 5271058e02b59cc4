package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocInfo;
import com.zenleMex.checkin.attendance.FileItem;

import java.io.File;

/**
 * Downloaded documents: a document is kept at the path ApiRequests.getFilePath gives it, and
 * these helpers say whether that copy is there.
 */
public class FileHelper {

	/** The local copy of the document, or null when it has not been downloaded. */
	public static String getLocalPath(DirOrFile dirOrFile) {
		if (dirOrFile == null || dirOrFile.fileInfo == null) {
			return null;
		}
		return existing(ApiRequests.getFilePath(dirOrFile.fileInfo));
	}

	/** The local copy of the file, or null when it has not been downloaded. */
	public static String getLocalPath(FileItem file) {
		if (file == null) {
			return null;
		}
		DocInfo info = new DocInfo();
		info.fileID = file.getFileId();
		info.fileName = file.getFileName();
		info.fileExt = file.getFileExt();
		return existing(ApiRequests.getFilePath(info));
	}

	/** Opens the document's preview, which starts downloading it. */
	public static void handleDownload(Activity activity, DocInfo info) {
		if (info == null) {
			return;
		}
		Intent intent = new Intent(activity, FilePreviewActivity.class);
		intent.putExtra("previewfile", info);
		intent.putExtra("startDownload", true);
		activity.startActivity(intent);
	}

	private static String existing(String path) {
		return path != null && new File(path).isFile() ? path : null;
	}
}
