/*
 * Decodes the ordinal from SortField.writeToParcel; ints outside 0..6 fall back to
 * wdSortFieldAlphanumeric.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SortFieldCreator implements Parcelable.Creator{
	public SortField readValue(Parcel p) {
		return SortField.fromOrder(p.readInt());
	}

	@Override
	public SortField createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public SortField[] newArray(int size) {
		return new SortField[size];
	}
}
