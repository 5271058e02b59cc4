/*
 * Restores a CollapseDirection by using the parceled int as an index into
 * CollapseDirection.mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class CollapseDirectionCreator implements Parcelable.Creator {
	public CollapseDirection readCollapseDirection(Parcel in) {
		// Unlike fromValue, this makes no bounds check, so a value outside 0..1 throws
		// ArrayIndexOutOfBoundsException.
		CollapseDirection v = CollapseDirection.mTypes[in.readInt()];
		return v;
	}

	public CollapseDirection[] createArray(int size) {
		return new CollapseDirection[size];
	}

	public CollapseDirection createFromParcel(Parcel in) {
		return readCollapseDirection(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
