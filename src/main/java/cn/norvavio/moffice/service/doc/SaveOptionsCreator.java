/*
 * Reads the value written by SaveOptions.writeToParcel, which may be negative, and decodes it
 * through the offset lookup in fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SaveOptionsCreator implements Parcelable.Creator{
	public SaveOptions readValue(Parcel p) {
		return SaveOptions.fromValue(p.readInt());
	}

	@Override
	public SaveOptions createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public SaveOptions[] newArray(int size) {
		return new SaveOptions[size];
	}
}
