/*
 * Creator behind LineBreakType.CREATOR: one int is read and resolved by LineBreakType.fromValue,
 * while newArray just allocates an empty array of the requested size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LineBreakTypeCreator implements Parcelable.Creator<LineBreakType> {

	@Override
	public LineBreakType createFromParcel(Parcel p) {
		
		return readFromParcel(p);
		
	}

	
	public LineBreakType readFromParcel(Parcel p) {
		return LineBreakType.fromValue(p.readInt());
	}

	@Override
	public LineBreakType[] newArray(int size) {
		return createArray(size);
	}

	
	public LineBreakType[] createArray(int size) {
		return new LineBreakType[size];
	}
	
	
}
