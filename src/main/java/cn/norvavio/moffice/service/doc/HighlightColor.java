/*
 * Highlight colors have codes from -1 to 16, held in type and returned by getVal. Parcels carry
 * the ordinal, so wdAuto and wdNoHighlight, which share code 0, still come back as distinct
 * constants.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum HighlightColor implements Parcelable {
	wdByAuthor(-1), wdAuto(0), wdNoHighlight(0), wdBlack(1), wdBlue(2), wdTurquoise(
			3), wdBrightGreen(4), wdPink(5), wdRed(6), wdYellow(7), wdWhite(8), wdDarkBlue(
			9), wdTeal(10), wdGreen(11), wdViolet(12), wdDarkRed(13), wdDarkYellow(
			14), wdGray50(15), wdGray25(16);
	private HighlightColor(int val) {
		this.type = val;
	}

	static HighlightColor[] mTypes =
	{ wdByAuthor, wdAuto, wdNoHighlight, wdBlack, wdBlue, wdTurquoise,
			wdBrightGreen, wdPink, wdRed, wdYellow, wdWhite, wdDarkBlue, wdTeal,
			wdGreen, wdViolet, wdDarkRed, wdDarkYellow, wdGray50, wdGray25 };

	/**
	 * For example, order 8 yields wdRed with code 6; out-of-range orders fall back to wdByAuthor,
	 * code -1.
	 */
	public static HighlightColor fromOrder(int order) {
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

	public static final Parcelable.Creator<HighlightColor> CREATOR = new HighlightColorCreator();
};
