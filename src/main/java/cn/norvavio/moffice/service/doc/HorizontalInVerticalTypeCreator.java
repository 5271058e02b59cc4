/*
 * Parcelable creator for HorizontalInVerticalType: the int read is the ordinal written by
 * writeToParcel, turned back through fromOrder, which maps out-of-range input to
 * wdHorizontalInVerticalNone; newArray returns a typed empty array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class HorizontalInVerticalTypeCreator implements Parcelable.Creator {

	public HorizontalInVerticalType readHorizontalInVerticalType(Parcel p) {
		HorizontalInVerticalType returnType = HorizontalInVerticalType.fromOrder(p.readInt());
		return returnType;
	}

	public HorizontalInVerticalType[] newHorizontalInVerticalTypeArray(int size) {
		return new HorizontalInVerticalType[size];
	}

	public Object createFromParcel(Parcel p) {
		return readHorizontalInVerticalType(p);
	}

	public Object[] newArray(int size) {
		return newHorizontalInVerticalTypeArray(size);
	}
}
