/*
 * Border sides and diagonals that travel through a Parcel as their int code. The code equals each
 * constant's index in mTypes, so the int that writeToParcel writes is turned back into the same
 * constant by fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum BorderType implements Parcelable {

	BorderTop(0), BorderLeft(1), BorderBottom(2),BorderRight(3),
	BorderHorizontal(4),BorderVertical(5),
	BorderDiagonalDown(6),BorderDiagonalUp(7);
	
	/**
	 * Lookup table in declaration order; the constructor codes 0 to 7 match these positions, and
	 * fromValue relies on that.
	 */
	static BorderType[] mTypes = new BorderType[] {BorderTop, BorderLeft, BorderBottom,BorderRight,BorderHorizontal,
			BorderVertical,BorderDiagonalDown,BorderDiagonalUp};
	
	int type = 0;

	BorderType(int type) {
		this.type = type;
	}

	public int getVal() {
		return type;
	}

	/**
	 * Out-of-range input falls back to BorderTop, e.g. fromValue(8) or fromValue(-1) returns
	 * BorderTop.
	 */
	public static BorderType fromValue(int value) {
		if (value >= 0 && value < mTypes.length)
			return mTypes[value];
		return mTypes[0];
	}
	
	/**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(this.type);
	}

	public static final Parcelable.Creator<BorderType> CREATOR  = new LanguageLegacyCreator();
	
	/**
	 * end Parcelable
	 */

}
