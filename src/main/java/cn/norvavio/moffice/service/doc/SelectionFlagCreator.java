/*
 * Decodes the ordinal written by SelectionFlag.writeToParcel; any int outside 0..4 yields
 * wdSelStartActive rather than an exception.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectionFlagCreator implements Parcelable.Creator{
	public SelectionFlag readValue(Parcel p) {
		return SelectionFlag.fromOrder(p.readInt());
	}

	@Override
	public SelectionFlag createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public SelectionFlag[] newArray(int size) {
		return new SelectionFlag[size];
	}
}
