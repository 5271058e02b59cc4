/*
 * Two calendar kinds carry codes 99 and 100 in type, but writeToParcel sends the ordinal, 0 or 1,
 * which fromOrder turns back into a constant.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum CalendarType implements Parcelable {
	wdCalendarTypeBidi(99), wdCalendarTypeGregorian(100);
	private CalendarType(int val) {
		this.type = val;
	}

	static CalendarType[] mTypes = { wdCalendarTypeBidi, wdCalendarTypeGregorian };

	public static CalendarType fromOrder(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		// Any order other than 0 or 1 yields wdCalendarTypeBidi.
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

	public static final Parcelable.Creator<CalendarType> CREATOR = new CalendarTypeCreator();
}
