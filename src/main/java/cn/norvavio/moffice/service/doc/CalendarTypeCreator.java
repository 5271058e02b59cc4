/*
 * Reads the ordinal int from a parcel and resolves it through CalendarType.fromOrder; createArray
 * and newArray only allocate empty typed arrays for the parcel framework.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class CalendarTypeCreator implements Parcelable.Creator {
	public CalendarType readCalendarType(Parcel in) {
		CalendarType v = CalendarType.fromOrder(in.readInt());
		return v;
	}

	public CalendarType[] createArray(int size) {
		return new CalendarType[size];
	}

	public CalendarType createFromParcel(Parcel in) {
		return readCalendarType(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
