package com.melvenix.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in a file of the app's private files folder.
 */
public class ObjectFileStore {

	private static final String TAG = "ObjectFileStore";

	/** The object stored under the name, or null when there is none or it can't be read. */
	public static Object readObjectFromFile(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (IOException e) {
			Logger.logInfoWithTag(TAG, "read " + name + ": " + e.getMessage());
			return null;
		} catch (ClassNotFoundException e) {
			Logger.logInfoWithTag(TAG, "read " + name + ": " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Stores the object under the name, replacing what was there; it is written to a temporary
	 * file first so that a failed write leaves the old copy. False when it failed.
	 */
	public static boolean writeObjectToFile(Context context, String name, Object object) {
		File file = new File(context.getFilesDir(), name);
		File tmp = new File(context.getFilesDir(), name + ".tmp");
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(tmp));
			out.writeObject(object);
			out.close();
			out = null;
			return tmp.renameTo(file);
		} catch (IOException e) {
			Logger.logInfoWithTag(TAG, "write " + name + ": " + e.getMessage());
			tmp.delete();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
