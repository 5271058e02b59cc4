/*
 * Parcelable enum with two wrap modes. Each is written as its type and read back by
 * TextWrapTypeCreator through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TextWrapType implements Parcelable {
	wdInLine(0),
	wdFloatOverText(1)
	;
	
	int type;
	TextWrapType(int type) {
		this.type = type;
	}
	
	static TextWrapType[] mTypes = {wdInLine, wdFloatOverText};
	
	public static TextWrapType fromValue(int type) {
		// Any int other than 0 or 1 falls back to wdInLine instead of throwing.
		if (type >= 0 && type < mTypes.length) {
			return mTypes[type];
		}
		return mTypes[0];
	}
	
	public static final Creator<TextWrapType> CREATOR = new TextWrapTypeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes type, which equals the ordinal and so matches the indexes that fromValue uses.
		dest.writeInt(type);
	}
	
	public int getVal() {
		return type;
	}
}
