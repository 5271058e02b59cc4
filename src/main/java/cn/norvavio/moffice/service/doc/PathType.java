/*
 * Maps path types to integer codes and carries each across a Parcel as its ordinal;
 * PathTypeCreator resolves that ordinal with fromValue, so mTypes must stay in declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PathType implements Parcelable {
	msoPathType1(1),
	msoPathType2(2),
	msoPathType3(3),
	msoPathType4(4),
	msoPathTypeMixed(-2),
	msoPathTypeNone(0);
	
	static PathType[] mTypes = { msoPathType1, msoPathType2,
			msoPathType3, msoPathType4, msoPathTypeMixed,
			msoPathTypeNone};
	public static final Parcelable.Creator<PathType> CREATOR = new PathTypeCreator();

	int mType = 0;

	PathType(int type) {
		mType = type;
	}

	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static PathType fromValue(int type) {
		// Example: fromValue(0) returns msoPathType1, not msoPathTypeNone, whose code is 0 but
		// whose position is 5.
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}

		return mTypes[type];
	}

	public int getVal() {
		return mType;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}


}
