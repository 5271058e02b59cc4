package com.melvenix.android.unlockgesture;

import android.content.Context;

import com.melvenix.android.unlockgesture.LockPatternView.Cell;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the gesture pattern: only its SHA-1 hash is stored, in "gesture.key" in the app's files
 * dir. A pattern is written as a string of one character per cell, '0' + row * 3 + column.
 */
public class Callback {

	private static final String KEY_FILE = "gesture.key";
	private static Callback instance;

	private final File keyFile;

	private Callback(Context context) {
		this.keyFile = new File(context.getFilesDir(), KEY_FILE);
	}

	public static synchronized Callback getInstance(Context context) {
		if (instance == null) {
			instance = new Callback(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The checker for a drawn pattern, reading the key file of the given context.
	 */
	public static Callback getPatternChecker(Context context) {
		return getInstance(context);
	}

	public static String patternToString(List<Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(pattern.size());
		for (Cell cell : pattern) {
			sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
		}
		return sb.toString();
	}

	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		if (string == null) {
			return result;
		}
		for (int i = 0; i < string.length(); i++) {
			int index = string.charAt(i) - '0';
			result.add(Cell.of(index / 3, index % 3));
		}
		return result;
	}

	private static byte[] hash(List<Cell> pattern) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			return md.digest(patternToString(pattern).getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Stores the pattern's hash in place of the old one. getInstance must have run first.
	 */
	public static void savePattern(List<Cell> pattern) {
		if (instance == null) {
			throw new IllegalStateException("Callback.getInstance was not called");
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(instance.keyFile, false);
			out.write(hash(pattern));
		} catch (IOException e) {
			throw new IllegalStateException("Could not write the key file", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Whether the pattern hashes to the stored key; false when no key was saved.
	 */
	public boolean matches(List<Cell> pattern) {
		if (pattern == null || !keyFile.exists()) {
			return false;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(keyFile);
			byte[] stored = new byte[(int) keyFile.length()];
			int read = 0;
			while (read < stored.length) {
				int n = in.read(stored, read, stored.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return read == stored.length && Arrays.equals(stored, hash(pattern));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
