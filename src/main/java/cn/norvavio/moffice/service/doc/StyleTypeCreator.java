/*
 * Restores a StyleType from the ordinal int in a parcel through StyleType.fromOrder, which returns
 * wdStyleNormal for any order outside 0..131.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class StyleTypeCreator implements Parcelable.Creator {
	public StyleType readStyleType(Parcel in) {
		StyleType v = StyleType.fromOrder(in.readInt());
		return v;
	}

	public StyleType[] createArray(int size) {
		return new StyleType[size];
	}

	public StyleType createFromParcel(Parcel in) {
		return readStyleType(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
};
