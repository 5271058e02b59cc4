package com.melvenix.android.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The length of a voice recording (an AMR-NB file), worked out by counting its frames: each
 * frame holds 20 ms of sound.
 */
public class RecordFileCounter {

	private static final byte[] AMR_HEADER = { '#', '!', 'A', 'M', 'R', '\n' };

	/** Bytes after the table-of-contents byte, by frame type (0 to 15). */
	private static final int[] FRAME_BYTES = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };

	/** The length in whole seconds, rounded to the nearest; at least 1 for a recording with sound. */
	public static int countRecords(File file) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			byte[] header = new byte[AMR_HEADER.length];
			if (readFully(in, header) < header.length) {
				throw new IOException("not an AMR file: " + file.getName());
			}
			for (int i = 0; i < header.length; i++) {
				if (header[i] != AMR_HEADER[i]) {
					throw new IOException("not an AMR file: " + file.getName());
				}
			}
			long frames = 0;
			int toc;
			while ((toc = in.read()) != -1) {
				int size = FRAME_BYTES[(toc >> 3) & 0x0f];
				if (readFully(in, new byte[size]) < size) {
					break;
				}
				frames++;
			}
			int seconds = (int) ((frames * 20 + 500) / 1000);
			return frames > 0 && seconds == 0 ? 1 : seconds;
		} finally {
			in.close();
		}
	}

	private static int readFully(InputStream in, byte[] buffer) throws IOException {
		int read = 0;
		while (read < buffer.length) {
			int n = in.read(buffer, read, buffer.length - read);
			if (n == -1) {
				break;
			}
			read += n;
		}
		return read;
	}
}
