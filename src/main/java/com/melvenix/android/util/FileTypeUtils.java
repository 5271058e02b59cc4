package com.melvenix.android.util;

import java.util.Locale;

/**
 * The kind of a file, from its name.
 */
public class FileTypeUtils {

	private static final String[] IMAGE_EXTENSIONS = { "png", "jpg", "jpeg", "gif", "bmp", "webp" };

	/** Whether the path names a picture, by its extension (any case). */
	public static boolean isImage(String path) {
		if (path == null) {
			return false;
		}
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return false;
		}
		String ext = path.substring(dot + 1).toLowerCase(Locale.US);
		for (String image : IMAGE_EXTENSIONS) {
			if (image.equals(ext)) {
				return true;
			}
		}
		return false;
	}
}
