/*
 * Restores an MsoShapeType from a Parcel. The stored ordinal indexes MsoShapeType.mTypes, whose 25
 * entries follow declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoShapeTypeCreator implements Parcelable.Creator{
	public MsoShapeType readFromParcel(Parcel source) {
		int pos = source.readInt();
		// An int outside 0..24 throws ArrayIndexOutOfBoundsException instead of falling back as
		// fromValue does.
		return MsoShapeType.mTypes[pos];
	}
	
	public MsoShapeType[] createArray(int size) {
		return new MsoShapeType[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
