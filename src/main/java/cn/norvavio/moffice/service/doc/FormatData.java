package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The form in which content is handed over: plain text, rich text, HTML or a picture.
 */
public enum FormatData implements Parcelable {
	wdFormatText(0),
	wdFormatRTF(1),
	wdFormatHTML(2),
	wdFormatPicture(3);

	/**
	 * In declaration order: the parcel carries the ordinal, which FormatCreator indexes here.
	 */
	static FormatData[] mFormats = { wdFormatText, wdFormatRTF, wdFormatHTML, wdFormatPicture };
	public static final Parcelable.Creator<FormatData> CREATOR = new FormatCreator();

	int mFormat = 0;

	FormatData(int format) {
		mFormat = format;
	}

	public static FormatData fromValue(int format) {
		if (format < 0 || format >= mFormats.length) {
			format = 0;
		}
		return mFormats[format];
	}

	public int getVal() {
		return mFormat;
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
