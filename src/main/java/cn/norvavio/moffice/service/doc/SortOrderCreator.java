/*
 * Rebuilds a SortOrder from the ordinal written by writeToParcel; unknown ints become
 * wdSortOrderAscending.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SortOrderCreator implements Parcelable.Creator{
	public SortOrder readValue(Parcel p) {
		return SortOrder.fromOrder(p.readInt());
	}

	@Override
	public SortOrder createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public SortOrder[] newArray(int size) {
		return new SortOrder[size];
	}
}
