/*
 * Rebuilds a FileFormat from the ordinal written by FileFormat.writeToParcel; an int outside 0..27
 * throws from fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class FileFormatCreator implements Parcelable.Creator{
	public FileFormat readValue(Parcel p) {
		return FileFormat.fromOrder(p.readInt());
	}

	@Override
	public FileFormat createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public FileFormat[] newArray(int size) {
		return new FileFormat[size];
	}
}
