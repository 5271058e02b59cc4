/*
 * Reads the parceled code and hands it to CheckInVersion.fromValue, which is visible within this
 * package; newArray and createArray only allocate typed arrays of the requested size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckInVersionCreator implements Parcelable.Creator {
	public CheckInVersion readCheckInVersion(Parcel in) {
		CheckInVersion v = CheckInVersion.fromValue(in.readInt());
		return v;
	}

	public CheckInVersion[] createArray(int size) {
		return new CheckInVersion[size];
	}

	public CheckInVersion createFromParcel(Parcel in) {
		return readCheckInVersion(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
