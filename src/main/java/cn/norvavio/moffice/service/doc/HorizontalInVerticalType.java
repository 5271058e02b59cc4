/*
 * Layout modes for horizontal text within vertical text, parcelled by ordinal: writeToParcel
 * writes ordinal() and fromOrder indexes mTypes with it. Each constant's code from getVal equals
 * its ordinal, so either number reads back the same constant.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum HorizontalInVerticalType implements Parcelable {

	wdHorizontalInVerticalNone(0), wdHorizontalInVerticalFitInLine(1), wdHorizontalInVerticalResizeLine(2);
	
	static HorizontalInVerticalType[] mTypes = new HorizontalInVerticalType[] { wdHorizontalInVerticalNone, wdHorizontalInVerticalFitInLine, wdHorizontalInVerticalResizeLine };
	
	int type;

	HorizontalInVerticalType(int type) {
		this.type = type;
	}

	public int getVal() {
		return type;
	}

	/**
	 * Values outside 0 to 2 fall back to wdHorizontalInVerticalNone.
	 */
	public static HorizontalInVerticalType fromOrder(int ord) {
		if (ord >= 0 && ord < mTypes.length)
			return mTypes[ord];
		return mTypes[0];
	}
	
	/**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<HorizontalInVerticalType> CREATOR  = new  HorizontalInVerticalTypeCreator();
	
	/**
	 * end Parcelable
	 */

}
