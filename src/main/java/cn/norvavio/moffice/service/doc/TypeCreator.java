/*
 * Turns a parcelled int back into a MsoZOrder through MsoZOrder.fromValue; the untyped
 * createFromParcel and newArray only forward to the typed readType and newTypeArray.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the ordinal MsoZOrder.writeToParcel wrote; mTypes is in declaration order.
 */
final class TypeCreator implements Parcelable.Creator {
	public MsoZOrder readType(Parcel in) {
		return MsoZOrder.fromValue(in.readInt());
	}

	public MsoZOrder[] newTypeArray(int size) {
		return new MsoZOrder[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readType(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypeArray(size);
	}
}
