/*
 * Reads one int from a Parcel and returns the WrapType at that position in WrapType.mTypes;
 * createArray and newArray build WrapType arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoFillTypeCreator implements Parcelable.Creator {
	public WrapType[] createArray(int size) {
		return new WrapType[size];
	}
	
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}
	
	public WrapType readFromParcel(Parcel source) {
		int pos = source.readInt();	
		return WrapType.mTypes[pos];
	}
	
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
}
