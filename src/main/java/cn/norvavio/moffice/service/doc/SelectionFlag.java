/*
 * Enum of bit-flag values (1, 2, 4, 8, 16) that crosses Parcels by ordinal, since the flag values
 * themselves are not array positions.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SelectionFlag implements Parcelable {
	wdSelStartActive(0x1),
	wdSelAtEOL(0x2),
	wdSelOvertype(0x4),
	wdSelActive(0x8),
	wdSelReplace(0x10),
	;
	
	int type;
	
	SelectionFlag(int typeIn) {
		type = typeIn;
	}
	
	static SelectionFlag mTypes[] = {
		wdSelStartActive,
		wdSelAtEOL,
		wdSelOvertype,
		wdSelActive,
		wdSelReplace,
	};
	
	/**
	 * Out-of-range orders fall back to wdSelStartActive instead of throwing. Example: order 4
	 * gives wdSelReplace, whose getVal is 0x10.
	 */
	public static SelectionFlag fromOrder(int order) {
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
	
	public static final Parcelable.Creator<SelectionFlag> CREATOR = new SelectionFlagCreator();
}
