/*
 * Half or full character width, with codes 6 and 7 in type; parcels carry the ordinal, 0 or 1,
 * which fromOrder maps back.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WidthType implements Parcelable {
	wdWidthHalfWidth(6),
	wdWidthFullWidth(7);
	private WidthType(int val) {
		this.type = val;
	}

	static WidthType[] mTypes =
	{ wdWidthHalfWidth, wdWidthFullWidth };

	/**
	 * Order 1 yields wdWidthFullWidth, code 7; anything outside 0..1 yields wdWidthHalfWidth.
	 */
	public static WidthType fromOrder(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		return mTypes[0];
	}

	int type = 0;

	public int getVal() {
		return type;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<WidthType> CREATOR = new WidthTypeCreator();

}
