/*
 * Restores an MsoTextureAlignment from a Parcel. It indexes MsoTextureAlignment.mTypes, whose ten
 * entries follow declaration order, with the ordinal that writeToParcel stored.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoTextureAlignmentCreator implements Parcelable.Creator{
	public MsoTextureAlignment readFromParcel(Parcel source) {
		int pos = source.readInt();
		return MsoTextureAlignment.mTypes[pos];
	}
	
	public MsoTextureAlignment[] createArray(int size) {
		return new MsoTextureAlignment[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
