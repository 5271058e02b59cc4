/*
 * Parcelable enum of four organizer object kinds, with values 0 to 3 matching their ordinals. It
 * writes mValue to the parcel, and OrganizerObjectCreator maps the value back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum OrganizerObject implements Parcelable {
	wdOrganizerObjectStyles(0),
	wdOrganizerObjectAutoText(1),
	wdOrganizerObjectCommandBars(2),
	wdOrganizerObjectProjectItems(3)
	
	;
	
	private int mValue;
	OrganizerObject(int value) {
		mValue = value;
	}
	
	static OrganizerObject fromValue(int value) {
	    // Indexes sTypes by value, so only 0 to 3 work; any other int throws
	    // ArrayIndexOutOfBoundsException.
	    return sTypes[value];
	}
	
	private static OrganizerObject[] sTypes = {wdOrganizerObjectStyles, 
        wdOrganizerObjectAutoText, wdOrganizerObjectCommandBars, wdOrganizerObjectProjectItems};
	
	public static final Creator<OrganizerObject> CREATOR = new OrganizerObjectCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The written mValue is the index that fromValue expects.
		dest.writeInt(mValue);
	}
	
}
