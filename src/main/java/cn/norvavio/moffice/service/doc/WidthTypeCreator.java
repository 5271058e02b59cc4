/*
 * Reads the ordinal int from a parcel and resolves it through WidthType.fromOrder, which yields
 * wdWidthHalfWidth for out-of-range input; the array methods only allocate.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class WidthTypeCreator implements Parcelable.Creator {
	public WidthType readWidthType(Parcel in) {
		WidthType v = WidthType.fromOrder(in.readInt());
		return v;
	}

	public WidthType[] createArray(int size) {
		return new WidthType[size];
	}

	public WidthType createFromParcel(Parcel in) {
		return readWidthType(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
