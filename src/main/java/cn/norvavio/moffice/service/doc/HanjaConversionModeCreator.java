/*
 * Parcelable.Creator that rebuilds a HanjaConversionMode from the single int written by
 * writeToParcel, and allocates typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class HanjaConversionModeCreator implements Parcelable.Creator<HanjaConversionMode> {
	public HanjaConversionMode readHanjaConversionMode(Parcel source) {
		int type = source.readInt();
		// Bad input never throws here, because fromOrder turns out-of-range ints into
		// wdHangulToHanja.
		return HanjaConversionMode.fromOrder(type);
	}
	
	public HanjaConversionMode[] newHanjaConversionModeArray(int size) {
		// The new array holds nulls.
		return new HanjaConversionMode[size];
	}

	@Override
	public HanjaConversionMode createFromParcel(Parcel source) {
		return readHanjaConversionMode(source);
	}

	@Override
	public HanjaConversionMode[] newArray(int size) {
		return newHanjaConversionModeArray(size);
	}
}
