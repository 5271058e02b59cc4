/*
 * Restores an MsoShapeStyle from a Parcel by reading the ordinal that MsoShapeStyle.writeToParcel
 * stored and looking it up in MsoShapeStyle.mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoShapeStyleCreator implements Parcelable.Creator{
	public MsoShapeStyle readFromParcel(Parcel source) {
		int pos = source.readInt();
		// An int outside 0..63 throws ArrayIndexOutOfBoundsException.
		return MsoShapeStyle.mTypes[pos];
	}
	
	public MsoShapeStyle[] createArray(int size) {
		return new MsoShapeStyle[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
