/*
 * Turns the ordinal written by MsoScaleFrom.writeToParcel back into its constant through
 * MsoScaleFrom.mTypes, which lists all three constants in declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoScaleFromCreator implements Parcelable.Creator{
	public MsoScaleFrom readFromParcel(Parcel source) {
		int pos = source.readInt();
		// An int outside 0..2 throws ArrayIndexOutOfBoundsException.
		return MsoScaleFrom.mTypes[pos];
	}
	
	public MsoScaleFrom[] createArray(int size) {
		return new MsoScaleFrom[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
