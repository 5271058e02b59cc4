/*
 * Transforms files on disk in one of two ways: AES in ECB mode with PKCS5 padding under a constant
 * key, or bitwise NOT of every byte. scrambleFileAndRename and encryptFile write a temporary file,
 * delete the original, rename the result into its place and then use appendToFile to add an
 * MD5-derived tail. readFileTail reads such a tail back. cipherFile and xorFileCopy take a remain
 * count of trailing bytes to leave out, so they can reverse a scrambled or encrypted file without
 * touching its tail.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.util.Md5;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.support.FeatureFlags;

/**
 * 文件加密模块
 *
 */
public class FileCrypto {

	/**
	 * 读取文件的最后几位字节
	 */
	public static String readFileTail(String path, int fileTailByteLength) {
		// Returns the last fileTailByteLength bytes, one char per byte value from 0 to 255. It
		// returns "" when the file does not exist, and null on any error, including a count larger
		// than the file, where the seek goes negative and throws.
		String result = null;
		File file = new File(path);
		if (!file.exists()) {
			result = "";
		} else {
			StringBuffer value = new StringBuffer();
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(path, "r");
				long raflen = raf.length();

				// Reads oldest byte first. For a 100-byte file and a count of 3, it seeks to 97,
				// 98 and 99 in turn, so the string keeps file order; a count of 0 or less gives
				// "".
				while (fileTailByteLength >= 1) {
					raf.seek(raflen - fileTailByteLength);
					value.append((char) raf.read());
					fileTailByteLength--;
				}
				raf.close();
				result = value.toString();
			} catch (Exception e) {
				result = null;
			} finally {
				closeQuietly(raf);
			}
		}
		return result;
	}

	/**
	 * 按指定模式用AES处理文件并写入目标路径，忽略文件末尾remain个字节
	 */
	public static String cipherFile(String path, String renameToPath,
			int mode, int remain) throws Exception {
		// Writes the AES result for all but the last remain bytes of path to renameToPath,
		// creating parent directories. Returns renameToPath on success. Returns null when the
		// source is missing or on any exception, including a renameToPath with no parent, because
		// every exception is caught here.
		String result = null;
		InputStream fileInputStream = null;
		OutputStream outputStream = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				result = null;
			} else {
				File parentFile = new File(renameToPath);
				if (!parentFile.getParentFile().exists())
					parentFile.getParentFile().mkdirs();

				fileInputStream = new FileInputStream(path);
				outputStream = new FileOutputStream(renameToPath);

				String key = "YOUR_AES_KEY_16B";
				SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
				// When encrypting, output grows to the next multiple of 16 bytes, with a whole
				// block added if the input is already aligned. When decrypting, the input must be
				// that exact ciphertext, so remain must strip exactly the appended tail.
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(mode, secretKey);

				byte[] result1 = new byte[1024];
				// Example: a 2600-byte file with remain 32 gives fileSize 2568, last 520 and
				// loopSize 2 + 1 = 3, which means chunks of 1024, 1024 and 520.
				long fileSize = file.length() - remain;
				int last = (int) (fileSize % 1024);
				int loopSize = (int) (fileSize >> 10);
				if (last != 0)
					++loopSize;

				for (int i = 1; i <= loopSize; i++) {
					int count = fileInputStream.read(result1);
					if (count <= 0)
						break;

					// On the last pass, count is cut to last, so tail bytes already read into the
					// buffer are not fed to the cipher.
					if (last != 0 && i == loopSize) // 文件末尾
						count = last;

					byte[] result2 = cipher.update(result1, 0, count);
					outputStream.write(result2);
					outputStream.flush();
				}

				// doFinal handles the buffered partial block, adding padding when encrypting and
				// removing it when decrypting.
				outputStream.write(cipher.doFinal());
				outputStream.flush();

				outputStream.close();
				fileInputStream.close();
				result = renameToPath;
			}
		} catch (Exception e) {
			result = null;
		} finally {
			closeQuietly(fileInputStream);
			closeQuietly(outputStream);
		}
		return result;
	}

	public static void scrambleFileAndRename(String filePath, String fileMd5)
			throws Exception {
		// Inverts every byte of filePath in place through a temporary file, then appends the tail
		// when fileMd5 is not blank. A missing file is ignored, and I/O errors reach the caller.
		File file = new File(filePath);
		String path = file.getPath();
		if (file.exists()) {
			// The temporary name is the path without its last extension plus "ccc.xlsx"; for
			// example, "/d/a.pdf" gives "/d/accc.xlsx".
			String newFilePath = (path.lastIndexOf(".") < 0 ? path : path.substring(0, path.lastIndexOf(".")))
					+ "ccc.xlsx";
			File tempFile = new File(newFilePath);

			InputStream fileInputStream = new FileInputStream(filePath);
			OutputStream outputStream = null;
			try {
			outputStream = new FileOutputStream(tempFile);

			byte[] result1 = new byte[1024];
			byte[] result2 = new byte[1024];
			int count = 0;
			while ((count = fileInputStream.read(result1)) > 0) {
				for (int i = 0; i < count; i++) {
					// ~ flips all 8 bits, so 0x0F becomes 0xF0. Applying it twice restores the
					// byte, which is how xorFileCopy undoes this.
					result2[i] = (byte) ~result1[i];
				}
				outputStream.write(result2, 0, count);
				outputStream.flush();
			}
			fileInputStream.close();
			outputStream.close();
			} finally {
				closeQuietly(fileInputStream);
				closeQuietly(outputStream);
			}

			// The tail is appended after the rename, so it lands on the final file and is not
			// itself inverted.
			file.delete();
			tempFile.renameTo(new File(filePath));
			if (!StringUtils2.isBlank(fileMd5)) {
				appendToFile(filePath, fileMd5);
			}
		}
	}

	/**
	 * AES-encrypts filePath in place through the same temporary name, then appends the tail. It
	 * never throws: on failure it logs, closes both streams and deletes the temporary file.
	 */
	public static void encryptFile(String filePath, String fileMd5) {
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			return;
		}
		String path = file.getPath();
		String newFilePath = (path.lastIndexOf(".") < 0 ? path : path.substring(0, path.lastIndexOf(".")))
				+ "ccc.xlsx";
		File tempFile = new File(newFilePath);
		InputStream fileInputStream = null;
		OutputStream outputStream = null;
		try {

			fileInputStream = new FileInputStream(filePath);
			outputStream = new FileOutputStream(tempFile);

			String key = "YOUR_AES_KEY_16B";

			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);

			byte[] buf = new byte[1024];
			int callCount = 0;
			while ((callCount = fileInputStream.read(buf)) != -1) {
				// Checked for each chunk. When it holds, bytes are copied unchanged and no doFinal
				// block is written, so the file is only rewritten before the tail is appended.
				if (FeatureFlags.isEncryptionSkipped(path)) {
					outputStream.write(buf, 0, callCount);
				} else {
					byte[] result2 = cipher.update(buf, 0, callCount);
					outputStream.write(result2);
					outputStream.flush();
				}
			}
			if (!FeatureFlags.isEncryptionSkipped(path)) {
				outputStream.write(cipher.doFinal());
				outputStream.flush();
			}
			fileInputStream.close();
			outputStream.close();

			file.delete();
			tempFile.renameTo(new File(filePath));
			if (!StringUtils2.isBlank(fileMd5)) {
				appendToFile(filePath, fileMd5);
			}
		} catch (Exception e) {
			Log.e("encryptAES", "Exception == " + e.getMessage());
			closeQuietly(fileInputStream);
			closeQuietly(outputStream);
			tempFile.delete();
			return;
		}
	}

	/**
	 * Appends Md5.md5(fileMd5) to the end of path. writeBytes keeps only the low 8 bits of each
	 * char, so the tail holds one byte per character; IOExceptions are printed and not rethrown.
	 */
	public static void appendToFile(String path, String fileMd5) {
		try {
			// 打开一个随机访问文件流，按读写方式
			RandomAccessFile randomFile = new RandomAccessFile(path, "rw");
			// 文件长度，字节数
			long fileLength = randomFile.length();
			// 将写文件指针移到文件尾。
			randomFile.seek(fileLength);
			String md5 = Md5.md5(fileMd5);
			randomFile.writeBytes(md5);
			randomFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores null and drops IOException. Callers use it in finally blocks even after an explicit
	 * close, which Closeable defines as having no effect.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the bitwise NOT of all but the last remain bytes of path to renameToPath. There is no
	 * padding, so the output length is the file length minus remain. Returns null only for a
	 * missing source, and I/O errors propagate.
	 */
	public static String xorFileCopy(String path, String renameToPath,
			int remain) throws Exception {
		String result = null;
		File file = new File(path);
		if (file.exists()) {
			File parentFile = new File(renameToPath);
			if (!parentFile.getParentFile().exists())
				parentFile.getParentFile().mkdirs();

			InputStream fileInputStream = new FileInputStream(path);
			OutputStream outputStream = null;
			try {
			outputStream = new FileOutputStream(renameToPath);

			byte[] result1 = new byte[1024];
			byte[] result2 = new byte[1024];

			// Uses the same chunk arithmetic as cipherFile: a 1500-byte file with remain 0 gives
			// last 476 and loopSize 1 + 1 = 2.
			long fileSize = file.length() - remain;
			int last = (int) (fileSize % 1024);
			int loopSize = (int) (fileSize >> 10);
			if (last != 0)
				++loopSize;

			for (int i = 1; i <= loopSize; i++) {
				int count = fileInputStream.read(result1);
				if (count <= 0)
					break;

				if (last != 0 && i == loopSize) // 文件末尾
					count = last;

				for (int j = 0; j < count; j++) {
					result2[j] = (byte) ~result1[j];
				}
				outputStream.write(result2, 0, count);
			}
			outputStream.close();
			fileInputStream.close();
			} finally {
				closeQuietly(fileInputStream);
				closeQuietly(outputStream);
			}
			result = renameToPath;
		}
		return result;
	}
}
