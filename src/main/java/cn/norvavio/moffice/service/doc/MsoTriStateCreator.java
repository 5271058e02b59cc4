/*
 * Restores an MsoTriState by reading the ordinal that MsoTriState.writeToParcel stored and
 * indexing mMsoTriStates, whose five entries follow declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoTriStateCreator implements Parcelable.Creator{
	public MsoTriState readFromParcel(Parcel source) {
		int pos = source.readInt();
		// An int outside 0..4 throws ArrayIndexOutOfBoundsException.
		return MsoTriState.mMsoTriStates[pos];
	}
	
	public MsoTriState[] createArray(int size) {
		return new MsoTriState[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
