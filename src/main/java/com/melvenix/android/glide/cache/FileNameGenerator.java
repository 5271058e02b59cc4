package com.melvenix.android.glide.cache;

/**
 * Generates names for files at disk cache
 */
public interface FileNameGenerator {

	/**
	 * Generates unique file name for image defined by URI
	 *
	 * @param imageUri
	 *            Original image URI
	 * @return Unique file name
	 */
	String generate(String imageUri);
}
