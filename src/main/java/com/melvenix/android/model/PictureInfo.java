/*
 * Extends the gallery picture model with video fields. The constructor copies the thumbnail,
 * middle and original URLs, content type, file id and file name from a base instance, leaving
 * videoSize and hasVideo unset.
 */
package com.melvenix.android.model;

public class PictureInfo extends ru.truba.touchgallery.model.PictureInfo {
	private static final long serialVersionUID = 1L;
	public static final int PICTURE_TYPE_THUMBNAIL = 0;
	public static final int PICTURE_TYPE_MIDDLE = 1;
	public static final int PICTURE_TYPE_ORIGINAL = 2;
	public String videoSize;
	public boolean hasVideo;

	public PictureInfo(ru.truba.touchgallery.model.PictureInfo info) {
		thumbnail_pic = info.thumbnail_pic;
		original_pic = info.original_pic;
		bmiddle_pic = info.bmiddle_pic;
		contentType = info.contentType;
		fileId = info.fileId;
		fileName = info.fileName;
	}
}
