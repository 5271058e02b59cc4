/*
 * Parcelable enum for page orientation in which the type of each constant, not its ordinal,
 * crosses the parcel. OrientationCreator looks up that type in mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Orientation implements Parcelable {
	wdOrientLandscape(1),
	wdOrientPortrait(0)
	;
	
	private int type = 0;
	Orientation(int type) {
		this.type = type;
	}
	
	/**
	 * Indexed by type: index 0 holds wdOrientPortrait, index 1 wdOrientLandscape.
	 */
	static Orientation[] mTypes = {wdOrientPortrait, wdOrientLandscape};
	
	public static final Creator<Orientation> CREATOR = new OrientationCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing the ordinal instead would swap the two: wdOrientLandscape has ordinal 0 but type
		// 1, and mTypes[1] is wdOrientLandscape.
		dest.writeInt(type);
	}

	public int getVal() {
		return type;
	}
    
	
}
