/*
 * Maps text wrapping modes to the codes 0 to 2 and carries them across a Parcel.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WrapType implements Parcelable {
	NONE(0),
	AROUND(1),
	NILL(2);
	
	static WrapType[] mTypes = {NONE, AROUND, NILL};
	public static final Parcelable.Creator<WrapType> CREATOR = new MsoFillTypeCreator();

	int type = 0;

	WrapType(int t) {
		type = t;
	}

	// Looks up by position in mTypes; out of range gives NILL.
	public static WrapType fromValue(int t) {
		if (t < 0 || t >= mTypes.length) {
			t = 2;
		}
		return mTypes[t];
	}

	public int getVal() {
		return type;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the code, not the ordinal, but for NONE, AROUND and NILL the two are equal, so
		// fromValue reads it back to the same constant.
		dest.writeInt(type);
	}

}
