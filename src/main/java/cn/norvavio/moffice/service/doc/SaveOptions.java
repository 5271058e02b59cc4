/*
 * Enum parcelled by its value, which runs from -2 to 0. fromValue decodes it with an offset so
 * that the negative values can index sTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SaveOptions implements Parcelable {
	wdDoNotSaveChanges(0),
	wdPromptToSaveChanges(-2),
	wdSaveChanges(-1);
	
	private SaveOptions(int val) {
		value = val;
	}
	
	private static SaveOptions[] sTypes = {
		wdPromptToSaveChanges,
		wdSaveChanges,
		wdDoNotSaveChanges,
	};
	
	/**
	 * Shifting by 2 maps -2 to index 0 (prompt), -1 to 1 (save) and 0 to 2 (do not save); values
	 * outside -2..0 throw ArrayIndexOutOfBoundsException.
	 */
	static SaveOptions fromValue(int val) {
		return sTypes[val + 2];
	}
	
	private int value;
	
	public int getVal() {
		return value;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}
	
	
	public static final Parcelable.Creator<SaveOptions> CREATOR = new SaveOptionsCreator();
}
