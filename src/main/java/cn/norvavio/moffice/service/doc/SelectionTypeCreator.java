/*
 * Rebuilds a SelectionType from the ordinal written by writeToParcel; values outside 0..8 come
 * back as wdNoSelection.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectionTypeCreator implements Parcelable.Creator{
	public SelectionType readValue(Parcel p) {
		return SelectionType.fromOrder(p.readInt());
	}

	@Override
	public SelectionType createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public SelectionType[] newArray(int size) {
		return new SelectionType[size];
	}
}
