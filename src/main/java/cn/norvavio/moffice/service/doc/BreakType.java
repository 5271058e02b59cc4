/*
 * Each constant pairs a break kind with a numeric code from 2 to 11, returned by getVal, while
 * parcels carry the ordinal instead. mTypes keeps declaration order, so that ordinal indexes
 * straight back into it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum BreakType implements Parcelable {
	wdSectionBreakNextPage(2),
	wdSectionBreakContinuous(3),
	wdSectionBreakEvenPage(4),
	wdSectionBreakOddPage(5),
	wdLineBreak(6),
	wdPageBreak(7),
	wdColumnBreak(8),
	wdLineBreakClearLeft(9),
	wdLineBreakClearRight(10),
	wdTextWrappingBreak(11);
	private BreakType(int val) {
		this.type = val;
	}

	static BreakType[] mTypes =
	{ wdSectionBreakNextPage, wdSectionBreakContinuous, wdSectionBreakEvenPage,
			wdSectionBreakOddPage, wdLineBreak, wdPageBreak, wdColumnBreak,
			wdLineBreakClearLeft, wdLineBreakClearRight, wdTextWrappingBreak };

	/**
	 * Out-of-range orders such as -1 or 10 fall back to wdSectionBreakNextPage; order 5 yields
	 * wdPageBreak, whose code is 7.
	 */
	public static BreakType fromOrder(int order) {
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

	public static final Parcelable.Creator<BreakType> CREATOR = new BreakTypeCreator();
}
