/*
 * Enum of style-list filters parcelled by value. The values 0 to 5 equal their positions in
 * sTypes, which lets fromValue decode by direct indexing.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum StyleFilter implements Parcelable {
	wdShowFilterStylesAvailable(0),
	wdShowFilterStylesInUse(1),
	wdShowFilterStylesAll(2),
	wdShowFilterFormattingInUse(3),
	wdShowFilterFormattingAvailable(4),
	wdShowFilterFormattingRecommended(5);
	
	private StyleFilter(int val) {
		value = val;
	}

	private static StyleFilter[] sTypes = {
		wdShowFilterStylesAvailable,
		wdShowFilterStylesInUse,
		wdShowFilterStylesAll,
		wdShowFilterFormattingInUse,
		wdShowFilterFormattingAvailable,
		wdShowFilterFormattingRecommended,
	};
	
	/**
	 * No range check: ints outside 0..5 throw ArrayIndexOutOfBoundsException, and reordering
	 * sTypes would change what every parcelled value decodes to.
	 */
	static StyleFilter fromValue(int val) {
		return sTypes[val];
	}

	private int value;
	
	public int getVal() {
		return value;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}
	
	
	public static final Parcelable.Creator<StyleFilter> CREATOR = new StyleFilterCreator();
}
