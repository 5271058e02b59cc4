/*
 * Turns a parceled caption code back into a constant by indexing CaptionPosition.mTypes with it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class CaptionPositionCreator implements Parcelable.Creator {
	public CaptionPosition readCaptionPosition(Parcel in) {
		// Unlike formValue, this makes no range check, so a value outside 0..1 throws
		// ArrayIndexOutOfBoundsException.
		CaptionPosition v = CaptionPosition.mTypes[in.readInt()];
		return v;
	}

	public CaptionPosition[] createArray(int size) {
		return new CaptionPosition[size];
	}

	public CaptionPosition createFromParcel(Parcel in) {
		return readCaptionPosition(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
