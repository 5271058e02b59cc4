/*
 * Restores an MsoTextOrientation by using the ordinal from MsoTextOrientation.writeToParcel as an
 * index into mMsoTextOrientations, which holds all seven constants in declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoTextOrientationCreator implements Parcelable.Creator{
	public MsoTextOrientation readFromParcel(Parcel source) {
		int pos = source.readInt();
		// An int outside 0..6 throws ArrayIndexOutOfBoundsException.
		return MsoTextOrientation.mMsoTextOrientations[pos];
	}
	
	public MsoTextOrientation[] createArray(int size) {
		return new MsoTextOrientation[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
