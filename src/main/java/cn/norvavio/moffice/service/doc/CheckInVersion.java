/*
 * Check-in kinds have codes 0 to 2 that equal their ordinals. writeToParcel sends the code and
 * fromValue indexes sTypes with it, so the codes and the array order must stay aligned.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum CheckInVersion implements Parcelable {
	wdCheckInMinorVersion(0), wdCheckInMajorVersion(1), wdCheckInOverwriteVersion(
			2);

	private CheckInVersion(int value) {
		this.value = value;
	}

	private static CheckInVersion[] sTypes = { wdCheckInMinorVersion,
			wdCheckInMajorVersion, wdCheckInOverwriteVersion };

	/**
	 * No range check is made: a value outside 0..2 throws ArrayIndexOutOfBoundsException.
	 */
	static CheckInVersion fromValue(int value) {
		return sTypes[value];
	}

	private int value;

	public int getVal() {
		return value;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}

	public static final Parcelable.Creator<CheckInVersion> CREATOR = new CheckInVersionCreator();
};
