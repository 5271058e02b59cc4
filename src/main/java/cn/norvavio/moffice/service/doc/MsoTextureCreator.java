/*
 * Turns the ordinal written by MsoTexture.writeToParcel back into its constant through
 * MsoTexture.mTypes, which lists all 25 textures in declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoTextureCreator implements Parcelable.Creator{
	public MsoTexture readFromParcel(Parcel source) {
		int pos = source.readInt();
		return MsoTexture.mTypes[pos];
	}
	
	public MsoTexture[] createArray(int size) {
		return new MsoTexture[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
