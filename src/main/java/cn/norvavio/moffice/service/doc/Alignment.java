/*
 * Paragraph alignment, parcelled as its ordinal. fromValue maps an int back to a constant by
 * position, and anything outside 0 to 4 gives wdAlignParagraphLeft.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Alignment implements Parcelable {
	wdAlignParagraphLeft(0),
	wdAlignParagraphCenter(1),
	wdAlignParagraphRight(2),
	wdAlignParagraphJustify(3),
	wdAlignParagraphDistribute(4);

	/**
	 * In declaration order: the parcel carries the ordinal, which FormatTypeCreator indexes here.
	 */
	static Alignment[] mTypes = { wdAlignParagraphLeft, wdAlignParagraphCenter,
			wdAlignParagraphRight, wdAlignParagraphJustify, wdAlignParagraphDistribute };
	public static final Parcelable.Creator<Alignment> CREATOR = new FormatTypeCreator();

	int mType = 0;

	Alignment(int type) {
		mType = type;
	}

	public static Alignment fromValue(int type) {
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
		// Here each mType equals its ordinal, so getVal and the parcelled value agree; a constant
		// with a differing code would break that.
		dest.writeInt(ordinal());
	}
}
