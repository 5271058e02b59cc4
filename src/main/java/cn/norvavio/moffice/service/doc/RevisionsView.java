/*
 * Enum parcelled by its value, not its ordinal. fromValue indexes sTypes by that value, so the
 * table keeps null at 0 and 2 to put wdRevisionsViewFinal at 1 and wdRevisionsViewOriginal at 3.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum RevisionsView implements Parcelable {
	
	wdRevisionsViewFinal(1),
	wdRevisionsViewOriginal(3);
	
	
	private int mValue;
	
	RevisionsView(int val) {
		mValue = val;		
	}
	
	private static RevisionsView[] sTypes  = {
		null,
		wdRevisionsViewFinal,
		null,
		wdRevisionsViewOriginal,
	};
	
	/**
	 * Returns null for 0 or 2, and throws ArrayIndexOutOfBoundsException below 0 or above 3.
	 */
	static RevisionsView fromValue(int val) {
		return sTypes[val];
	}
	
	public int getVal() {
		return mValue;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mValue);
	}
	
	
	public static final Parcelable.Creator<RevisionsView> CREATOR = new RevisionsViewCreator();
	
}
