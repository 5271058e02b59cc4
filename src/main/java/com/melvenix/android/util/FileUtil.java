package com.melvenix.android.util;

import android.media.MediaPlayer;

import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.emp.shell.StoragePaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's folders on the storage card and the file chores around them: copies, sizes for the
 * cache screen, clearing the cache, log lines.
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	public static final String rootDir = StoragePaths.xmqgDir + File.separator;

	public static final String imageDir = rootDir + "images" + File.separator;

	public static final String IMAGE_DIR = imageDir;

	public static final String imageDirRef = imageDir;

	public static final String attachmentDir = rootDir + "attachments" + File.separator;

	public static final String voiceDir = rootDir + "voice" + File.separator;

	public static final String videoDir = rootDir + "video" + File.separator;

	public static final String logDir = rootDir + "log" + File.separator;

	public static final String tempDir = rootDir + "temp" + File.separator;

	public static final String waterMarkDir = rootDir + "watermark" + File.separator;

	static {
		for (String dir : new String[] { imageDir, attachmentDir, voiceDir, videoDir, logDir, tempDir,
				waterMarkDir }) {
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
	}

	/** As isFileExist, for callers that hold an instance. */
	public boolean fileExists(String path) {
		return isFileExist(path);
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/** Whether a downloaded attachment of that file name is in the attachment folder. */
	public static boolean isAttachmentExist(String fileName) {
		return fileName != null && new File(attachmentDir + fileName).exists();
	}

	public static void deleteFileIfExists(String path) {
		if (path == null) {
			return;
		}
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}
	}

	/** The name a remote file is kept under: the MD5 of its address. */
	public static String hashFileName(String url) {
		return Md5.md5(url);
	}

	public static boolean copyFile(File from, File to) {
		InputStream in = null;
		try {
			in = new FileInputStream(from);
			copyInputStreamToFile(in, to);
			return true;
		} catch (IOException e) {
			Logger.logInfoWithTag(TAG, "copyFile: " + e.getMessage());
			to.delete();
			return false;
		} finally {
			closeQuietly(in);
		}
	}

	/** Copies a file; an existing target is kept unless overwrite. */
	public static boolean copyFileTo(String from, String to, boolean overwrite) {
		File src = new File(from);
		File dst = new File(to);
		if (!src.isFile()) {
			return false;
		}
		if (dst.exists()) {
			if (!overwrite) {
				return false;
			}
			dst.delete();
		}
		return copyFile(src, dst);
	}

	/** Writes the stream to the file, making its folder; the stream is left open. */
	public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Writes text as one line to the file (appended when append); failures are only logged. */
	public static void writeStringToFile(String path, String content, boolean append) {
		FileWriter writer = null;
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			writer = new FileWriter(file, append);
			writer.write(content);
			writer.write("\n");
		} catch (IOException e) {
			Logger.logInfoWithTag(TAG, "writeStringToFile: " + e.getMessage());
		} finally {
			closeQuietly(writer);
		}
	}

	/**
	 * The charset of a text file, from its byte order mark, else UTF-8 when the start is valid
	 * UTF-8, else GBK.
	 */
	public static String getFileEncoding(String path) {
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(path));
			byte[] head = new byte[8192];
			int len = in.read(head);
			if (len <= 0) {
				return "UTF-8";
			}
			if (len >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
				return "UTF-8";
			}
			if (len >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
				return "UTF-16LE";
			}
			if (len >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
				return "UTF-16BE";
			}
			return isUtf8(head, len) ? "UTF-8" : "GBK";
		} catch (IOException e) {
			return "UTF-8";
		} finally {
			closeQuietly(in);
		}
	}

	/** The size of a file as text, "0 B" for none. */
	public static String getFileSizeText(String path) {
		return StringUtils3.formatSize(path == null ? 0 : new File(path).length());
	}

	/** The length of a prepared player's media as m:ss. */
	public static String getAudioDurationText(MediaPlayer player, String path) {
		int seconds = 0;
		try {
			seconds = player.getDuration() / 1000;
		} catch (IllegalStateException e) {
			Logger.logInfoWithTag(TAG, "getAudioDurationText " + path + ": " + e.getMessage());
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	public static String getDirSize(String dir) {
		return StringUtils3.formatSize(sizeOf(new File(dir)));
	}

	/** The size of all the folders together, as text. */
	public static String getDirectorySize(String... dirs) {
		long size = 0;
		for (String dir : dirs) {
			size += sizeOf(new File(dir));
		}
		return StringUtils3.formatSize(size);
	}

	/**
	 * The size of all the folders together: "hasChangeUnity" as text with a unit, "unitByByte" as
	 * the number of bytes.
	 */
	public static HashMap<String, String> getDirSizeInfo(String... dirs) {
		long size = 0;
		for (String dir : dirs) {
			size += sizeOf(new File(dir));
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hasChangeUnity", StringUtils3.formatSize(size));
		map.put("unitByByte", String.valueOf(size));
		return map;
	}

	/**
	 * Clears the chosen cache groups (the same folders the cache screen measures). The map holds,
	 * for each chosen group ("image", "attach", "voice", "video"), whether all of it went.
	 */
	public static Map<String, Boolean> getCacheEmptyStatus(boolean image, boolean attach, boolean voice,
			boolean video) {
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		if (image) {
			result.put("image", clearDirs(imageDir, PathConfig.imageDir, PathConfig.originImageDir,
					PathConfig.headersDir));
		}
		if (attach) {
			result.put("attach", clearDirs(attachmentDir, PathConfig.FILE_PATH));
		}
		if (voice) {
			result.put("voice", clearDirs(PathConfig.msgDir, voiceDir));
		}
		if (video) {
			result.put("video", clearDirs(videoDir));
		}
		return result;
	}

	/** Clears the image, attachment, video and voice folders: 0 when all went, else 1. */
	public static int clearAllCache() {
		return clearDirs(imageDir, attachmentDir, videoDir, voiceDir) ? 0 : 1;
	}

	private static boolean clearDirs(String... dirs) {
		boolean ok = true;
		for (String dir : dirs) {
			File[] children = new File(dir).listFiles();
			if (children == null) {
				continue;
			}
			for (File child : children) {
				DeviceUtils.deleteRecursively(child);
				ok &= !child.exists();
			}
		}
		return ok;
	}

	private static long sizeOf(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static boolean isUtf8(byte[] bytes, int len) {
		int i = 0;
		while (i < len) {
			int b = bytes[i] & 0xff;
			int follow;
			if (b < 0x80) {
				follow = 0;
			} else if (b >= 0xC2 && b <= 0xDF) {
				follow = 1;
			} else if (b >= 0xE0 && b <= 0xEF) {
				follow = 2;
			} else if (b >= 0xF0 && b <= 0xF4) {
				follow = 3;
			} else {
				return false;
			}
			if (i + follow >= len) {
				// A character cut off by the end of the sample is not held against the file.
				return true;
			}
			for (int k = 1; k <= follow; k++) {
				if ((bytes[i + k] & 0xC0) != 0x80) {
					return false;
				}
			}
			i += follow + 1;
		}
		return true;
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
