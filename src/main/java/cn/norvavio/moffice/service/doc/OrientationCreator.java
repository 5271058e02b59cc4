/*
 * Creator that maps the written type straight to an Orientation through mTypes, and allocates
 * arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class OrientationCreator implements Parcelable.Creator<Orientation> {
	public Orientation readOrientation(Parcel source) {
		int type = source.readInt();
		// The type is the index: 0 gives wdOrientPortrait, 1 gives wdOrientLandscape, and any
		// other int throws ArrayIndexOutOfBoundsException.
		return Orientation.mTypes[type];
	}
	
	public Orientation[] newOrientationArray(int size) {
		return new Orientation[size];
	}

	@Override
	public Orientation createFromParcel(Parcel source) {
		return readOrientation(source);
	}

	@Override
	public Orientation[] newArray(int size) {
		return newOrientationArray(size);
	}
}
