/*
 * Creator that rebuilds a MoveMode from the int written by writeToParcel, and allocates typed
 * arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MoveModeCreator implements Parcelable.Creator<MoveMode> {
	public MoveMode readMoveMode(Parcel source) {
		int type = source.readInt();
		// Because formValue falls back to wdMove, this never fails on an unknown int.
		return MoveMode.formValue(type);
	}
	
	public MoveMode[] newMoveModeArray(int size) {
		return new MoveMode[size];
	}

	@Override
	public MoveMode createFromParcel(Parcel source) {
		return readMoveMode(source);
	}

	@Override
	public MoveMode[] newArray(int size) {
		return newMoveModeArray(size);
	}
}
