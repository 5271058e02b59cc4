/*
 * Parcelable enum with two modes. Each is written as its type, and MoveModeCreator reads it back
 * through formValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MoveMode implements Parcelable {
	wdMove(0),
	wdExtend(1)
	;
	
	int type;
	MoveMode(int type) {
		this.type = type;
	}
	
	static MoveMode[] mTypes = {wdMove, wdExtend};
	
	public static MoveMode formValue(int type) {
		// Any int other than 0 or 1 falls back to wdMove, so a bad parcel does not throw here.
		if (type >= 0 && type < mTypes.length) {
			return mTypes[type];
		}
		return mTypes[0];
	}
	
	public static final Creator<MoveMode> CREATOR = new MoveModeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes type, which equals the ordinal for both constants, so formValue finds the same
		// constant again.
		dest.writeInt(type);
	}
	
	public int getVal() {
		return type;
	}

}
