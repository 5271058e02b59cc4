/*
 * Rebuilds a BreakType from a parcel by reading the ordinal int and passing it to
 * BreakType.fromOrder, so a bad value yields wdSectionBreakNextPage rather than an exception.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class BreakTypeCreator implements Parcelable.Creator {
	public BreakType readBreakType(Parcel in) {
		BreakType v = BreakType.fromOrder(in.readInt());
		return v;
	}

	public BreakType[] createArray(int size) {
		return new BreakType[size];
	}

	public BreakType createFromParcel(Parcel in) {
		return readBreakType(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
