/*
 * Enum parcelled by its value 0 to 2, which equals its ordinal, and decoded by indexing sTypes
 * with that value; it has no getter for the value.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SpellingMode implements Parcelable {
	wdSpellword(0x0),
	wdWildcard(0x1),
	wdAnagram(0x2);
	
	private SpellingMode(int val) {
		mValue = val;		
	}
	
	private static SpellingMode[] sTypes  = {
		wdSpellword,
		wdWildcard,
		wdAnagram,
	};
	
	private int mValue;
	/**
	 * Ints outside 0..2 throw ArrayIndexOutOfBoundsException.
	 */
	static SpellingMode fromValue(int val) {
		return sTypes[val];
	}
	

	public int describeContents() {
		return 0;
	}

	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mValue);
	}
	
	
	public static final Parcelable.Creator<SpellingMode> CREATOR = new SpellingModeCreator();
	
}
