package ru.truba.touchgallery.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One picture of a post, comment or message: its thumbnail, middle and original addresses, plus
 * the file it was uploaded as. Kept in drafts (Gson) and intents, hence Serializable.
 */
public class PictureInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String thumbnail_pic;
	public String bmiddle_pic;
	public String original_pic;
	public String fileId;
	public String fileName;
	public String contentType;
	/** The original's size in bytes. */
	public long size_pic;

	public PictureInfo() {
	}

	/**
	 * Reads the server's picture object; missing keys become empty strings.
	 */
	public PictureInfo(JSONObject json) {
		if (json == null) {
			return;
		}
		thumbnail_pic = json.optString("thumbnail_pic");
		bmiddle_pic = json.optString("bmiddle_pic");
		original_pic = json.optString("original_pic");
		fileId = json.optString("fileId");
		fileName = json.optString("fileName");
		contentType = json.optString("contentType");
		size_pic = json.optLong("size_pic");
	}
}
