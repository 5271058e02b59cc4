/*
 * Serializable record for one gallery entry, made up mostly of public fields, whose identity is
 * its URL. equals and hashCode both use mUrl, the same field that getImagePath and setImagePath
 * read and write.
 */
package ru.truba.touchgallery.model;

import java.io.Serializable;

public class GalleryImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dateModify;
	public String idOnServer;
	public  int fromServer;
	public boolean isOriginal;
	public int isGifType;
	public String mUrl;
	public String mName;
	public String idOnXtServer;
	public String msgId;
	public String mContentType;
	public long mSize;
	public String orignalUrl;

	public boolean isSecFile = false;

	private long imageId;
	private int rotateDegree;

	public GalleryImage() {
	}

	@Override
	public boolean equals(Object o) {
		// Two images are equal only when both URLs are non-null and identical. An entry with a
		// null URL is therefore not equal even to itself, while hashCode gives such entries 0.
		if (o instanceof GalleryImage) {
			String path = ((GalleryImage) o).getImagePath();
			if (path != null && mUrl != null && path.equals(mUrl)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return mUrl != null ? mUrl.hashCode() : 0;
	}

	public String getDateModify() {
		return dateModify;
	}

	public long getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return mUrl;
	}

	public int getRotateDegree() {
		return rotateDegree;
	}

	public void setDateModify(String dateModify) {
		this.dateModify = dateModify;
	}

	public void setImageId(long imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String url) {
		this.mUrl = url;
	}

	public void setRotateDegree(int degree) {
		this.rotateDegree = degree;
	}

}
