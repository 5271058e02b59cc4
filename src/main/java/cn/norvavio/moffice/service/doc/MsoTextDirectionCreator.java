/*
 * Reads one int from a Parcel and returns the FrameWrap at that index of FrameWrap.mTypes;
 * createArray and newArray build FrameWrap arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoTextDirectionCreator implements Parcelable.Creator{
	public FrameWrap readFromParcel(Parcel source) {
		int pos = source.readInt();
		return FrameWrap.mTypes[pos];
	}
	
	public FrameWrap[] createArray(int size) {
		return new FrameWrap[size];
	}
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
