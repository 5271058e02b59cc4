/*
 * Case conversions have codes from -1 to 9 (3 is not used), held in type. Parcels carry the
 * ordinal instead, so the negative code of wdNextCase never goes into a parcel.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum CaseType implements Parcelable {
	wdNextCase(-1),
	wdLowerCase(0),
	wdUpperCase(1),
	wdTitleWord(2),
	wdTitleSentence(4),
	wdToggleCase(5),
	wdHalfWidth(6),
	wdFullWidth(7),
	wdKatakana(8),
	wdHiragana(9);
	private CaseType(int val) {
		this.type = val;
	}

	static CaseType[] mTypes =
	{ wdNextCase, wdLowerCase, wdUpperCase, wdTitleWord, wdTitleSentence,
			wdToggleCase, wdHalfWidth, wdFullWidth, wdKatakana, wdHiragana };

	/**
	 * Order 2 yields wdUpperCase, whose code is 1; out-of-range orders fall back to wdNextCase.
	 */
	public static CaseType fromOrder(int order) {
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

	public static final Parcelable.Creator<CaseType> CREATOR = new CaseTypeCreator();

};
