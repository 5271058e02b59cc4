package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import app.support.FeatureFlags;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.activity.ReadTxtFileActivity;

import java.io.File;
import java.util.Locale;

import javax.crypto.Cipher;

/**
 * Opens a downloaded file: an .apk is handed to the package installer, an office document to the
 * office service when one is bound, a text file otherwise to the app's own reader, anything else to
 * the app the user picks for its type (a protected download as its plain copy).
 */
public class ApkInstaller {

	private static final String TAG = "ApkInstaller";

	private static final String APK_TYPE = "application/vnd.android.package-archive";

	/** Installs the file when it is an .apk, else opens it as openFile does. */
	public void install(String fileName, File file, Activity activity, cn.norvavio.moffice.b.OfficeService officeService) {
		if (isApk(fileName, file)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			start(activity, intent);
		} else {
			openFile(fileName, file, activity, officeService);
		}
	}

	public void openFile(String fileName, final File file, final Activity activity,
			final cn.norvavio.moffice.b.OfficeService officeService) {
		if (file == null || !file.exists()) {
			Logger.logInfoWithTag(TAG, "no file to open: " + fileName);
			return;
		}
		if (isApk(fileName, file)) {
			install(fileName, file, activity, null);
			return;
		}
		final String name = fileName != null ? fileName : file.getName();
		final File plain = plainCopy(activity, file);
		if (officeService != null && FeatureFlags.isPreviewSupported(name)) {
			// The office service is a remote call, so it is not made on the calling thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					extras.putString("ThirdPackage", activity.getPackageName());
					intent.putExtras(extras);
					try {
						officeService.openDocument(plain.getAbsolutePath(), "", intent);
					} catch (Exception e) {
						Logger.logInfoWithTag(TAG, "office service failed: " + e.getMessage());
					}
				}
			}).start();
			return;
		}
		if (name.toLowerCase(Locale.US).endsWith(".txt")) {
			start(activity, new Intent(activity, ReadTxtFileActivity.class).putExtra("filePath", plain.getAbsolutePath())
					.putExtra("fileName", name));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(plain), mimeTypeOf(name));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(activity, Intent.createChooser(intent, fileName));
	}

	/**
	 * A download that FileCrypto.encryptFile protected with "temp" (its tail is that mark) is
	 * decrypted into the cache's .tempfile folder, which the home and timeline screens empty, and
	 * that copy is opened; any other file is opened as it is.
	 */
	private static File plainCopy(Activity activity, File file) {
		String mark = Md5.md5("temp");
		if (!mark.equals(FileCrypto.readFileTail(file.getAbsolutePath(), mark.length()))) {
			return file;
		}
		File copy = new File(ImageLoaderUtils.getOrCreateCacheDir(activity, ".tempfile"), file.getName());
		try {
			return FileCrypto.cipherFile(file.getAbsolutePath(), copy.getAbsolutePath(), Cipher.DECRYPT_MODE,
					mark.length()) != null ? copy : file;
		} catch (Exception e) {
			return file;
		}
	}

	private static boolean isApk(String fileName, File file) {
		String name = fileName != null ? fileName : file.getName();
		return name.toLowerCase(Locale.US).endsWith(".apk");
	}

	private static String mimeTypeOf(String name) {
		int dot = name.lastIndexOf('.');
		String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type != null ? type : "*/*";
	}

	private static void start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (RuntimeException e) {
			// No app takes the file, or the system refuses the file address.
			Logger.logInfoWithTag(TAG, "cannot open: " + e.getMessage());
		}
	}
}
