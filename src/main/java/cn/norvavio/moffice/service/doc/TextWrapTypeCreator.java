/*
 * Creator that rebuilds a TextWrapType from the int written by writeToParcel, and allocates typed
 * arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TextWrapTypeCreator implements Parcelable.Creator<TextWrapType> {
	public TextWrapType readTextWrapType(Parcel source) {
		int type = source.readInt();
		// Never throws on a bad int, because fromValue returns wdInLine for anything outside 0 and
		// 1.
		return TextWrapType.fromValue(type);
	}
	
	public TextWrapType[] newTextWrapTypeArray(int size) {
		return new TextWrapType[size];
	}

	@Override
	public TextWrapType createFromParcel(Parcel source) {
		return readTextWrapType(source);
	}

	@Override
	public TextWrapType[] newArray(int size) {
		return newTextWrapTypeArray(size);
	}
}
