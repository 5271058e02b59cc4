/*
 * Maps line styles to integer codes and carries each across a Parcel as its ordinal, which
 * LineStyleCreator turns back into a constant through fromValue. The round trip depends on mTypes
 * keeping declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum LineStyle implements Parcelable {
	msoLineSingle(1),
	msoLineStyleMixed(-2),
	msoLineThickBetweenThin(5),
	msoLineThickThin(4),
	msoLineThinThick(3),
	msoLineThinThin(2);

	/**
	 * Index equals ordinal, not getVal(): msoLineSingle is at 0 while its code is 1.
	 */
	static LineStyle[] mTypes = { msoLineSingle, msoLineStyleMixed,
			msoLineThickBetweenThin, msoLineThickThin, msoLineThinThick,
			msoLineThinThin };
	public static final Parcelable.Creator<LineStyle> CREATOR = new LineStyleCreator();

	int mType = 0;

	LineStyle(int type) {
		mType = type;
	}

	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static LineStyle fromValue(int type) {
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
