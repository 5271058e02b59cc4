/*
 * Enum of sort-key kinds parcelled by ordinal. The stored values 0 to 6 equal the ordinals, and
 * fromOrder maps a parcelled int back through mTypes, which follows declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SortField implements Parcelable {
	wdSortFieldAlphanumeric(0),
	wdSortFieldNumeric(1),
	wdSortFieldDate(2),
	wdSortFieldSyllable(3),
	wdSortFieldJapanJIS(4),
	wdSortFieldStroke(5),
	wdSortFieldKoreaKS(6);
	
	int type;
	
	SortField(int typeIn) {
		type = typeIn;
	}
	
	static SortField mTypes[] = {
		wdSortFieldAlphanumeric,
		wdSortFieldNumeric,
		wdSortFieldDate,
		wdSortFieldSyllable,
		wdSortFieldJapanJIS,
		wdSortFieldStroke,
		wdSortFieldKoreaKS,
	};
	
	/**
	 * Guarded lookup: orders outside 0..6 return wdSortFieldAlphanumeric, so any new constant must
	 * also be appended to mTypes or it will decode as that default.
	 */
	public static SortField fromOrder(int order) {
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
	
	public static final Parcelable.Creator<SortField> CREATOR = new SortFieldCreator();
}
