/*
 * Reads the ordinal int from a parcel and maps it through HighlightColor.fromOrder, so bad input
 * becomes wdByAuthor; the array methods just allocate typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class HighlightColorCreator implements Parcelable.Creator {
	public HighlightColor readHighlightColor(Parcel in) {
		HighlightColor v = HighlightColor.fromOrder(in.readInt());
		return v;
	}

	public HighlightColor[] createArray(int size) {
		return new HighlightColor[size];
	}

	public HighlightColor createFromParcel(Parcel in) {
		return readHighlightColor(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
};
