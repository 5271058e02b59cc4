/*
 * Parcelable enum for the conversion direction. It is written to a parcel as its ordinal, and
 * HanjaConversionModeCreator rebuilds it through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum HanjaConversionMode implements Parcelable {
	wdHangulToHanja(0),
	wdHanjaToHangul(1)
	;
	
	int type;
	HanjaConversionMode(int type) {
		this.type = type;
	}
	
	static HanjaConversionMode[] mTypes = {wdHangulToHanja, wdHanjaToHangul};
	
	/**
	 * Maps an ordinal back to a constant. Any out-of-range int, such as -1 or 5, yields
	 * wdHangulToHanja instead of throwing.
	 */
	public static HanjaConversionMode fromOrder(int type) {
		if (type >= 0 && type < mTypes.length) {
			return mTypes[type];
		}
		return mTypes[0];
	}
	
	public static final Creator<HanjaConversionMode> CREATOR = new HanjaConversionModeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the ordinal, which is what fromOrder expects; here it equals type.
		dest.writeInt(ordinal());
	}
	
	public int getVal() {
		return type;
	}

}
