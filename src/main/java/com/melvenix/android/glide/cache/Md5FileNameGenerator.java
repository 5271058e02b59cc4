/*
 * Derives a disk-cache file name from an image URI by MD5-hashing its bytes and writing the digest
 * in base 36.
 */
package com.melvenix.android.glide.cache;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {

	private byte[] md5(byte[] data) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(data);
			return md5.digest();
		} catch (NoSuchAlgorithmException e) {
			Log.e("Md5FileNameGenerator", e.getMessage());
		}
		return null;
	}

	@Override
	public String generate(String imageUri) {
		byte[] md5 = md5(imageUri.getBytes());
		// The digest is read as a signed two's-complement number, so abs() drops any minus sign
		// before printing.
		BigInteger bi = new BigInteger(md5);
		return bi.abs().toString(36);
	}

}
