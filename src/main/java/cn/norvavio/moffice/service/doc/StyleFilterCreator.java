/*
 * Turns the value written by StyleFilter.writeToParcel back into a constant through fromValue;
 * ints outside 0..5 throw.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class StyleFilterCreator implements Parcelable.Creator{
	public StyleFilter readValue(Parcel p) {
		return StyleFilter.fromValue(p.readInt());
	}

	@Override
	public StyleFilter createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public StyleFilter[] newArray(int size) {
		return new StyleFilter[size];
	}
}
