/*
 * Restores an MsoTextureType from a Parcel. The stored ordinal, 0 to 2, indexes
 * MsoTextureType.mTypes, which follows declaration order; any other int throws
 * ArrayIndexOutOfBoundsException.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoTextureTypeCreator implements Parcelable.Creator{
	public MsoTextureType readFromParcel(Parcel source) {
		int pos = source.readInt();
		return MsoTextureType.mTypes[pos];
	}
	
	public MsoTextureType[] createArray(int size) {
		return new MsoTextureType[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
