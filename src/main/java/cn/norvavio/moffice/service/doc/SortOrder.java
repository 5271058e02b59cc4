/*
 * Two-value enum parcelled by ordinal; fromOrder restores it from mTypes and getVal gives the
 * stored 0 or 1.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SortOrder implements Parcelable {
	wdSortOrderAscending(0x0),
	wdSortOrderDescending(0x1);
	
	int type;
	
	SortOrder(int typeIn) {
		type = typeIn;
	}
	static SortOrder mTypes[] = {
		wdSortOrderAscending,
		wdSortOrderDescending,
	};
	
	/**
	 * Anything but 0 or 1, such as -1 or 2, decodes as wdSortOrderAscending.
	 */
	public static SortOrder fromOrder(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		return mTypes[0];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public int getVal() {
		return type;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<SortOrder> CREATOR = new SortOrderCreator();
}
