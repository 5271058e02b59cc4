package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The picture format an exported image is written in.
 */
public enum ImageFormat implements Parcelable {
	PNG(0),
	JPG(1),
	BMP(2),
	GIF(3);

	static ImageFormat[] mTypes = values();
	public static final Parcelable.Creator<ImageFormat> CREATOR = new Parcelable.Creator<ImageFormat>() {
		@Override
		public ImageFormat createFromParcel(Parcel source) {
			return fromValue(source.readInt());
		}

		@Override
		public ImageFormat[] newArray(int size) {
			return new ImageFormat[size];
		}
	};

	int mType = 0;

	ImageFormat(int type) {
		mType = type;
	}

	// Looks up by position in mTypes, which is what the parcel carries; out of range gives the first.
	public static ImageFormat fromValue(int type) {
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}
		return mTypes[type];
	}

	public int getVal() {
		return mType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
}
