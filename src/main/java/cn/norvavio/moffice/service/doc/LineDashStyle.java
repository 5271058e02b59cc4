/*
 * Maps line dash styles to integer codes and carries them across a Parcel as their ordinal.
 * LineDashStyleCreator reads the ordinal back and resolves it with fromValue, which indexes the
 * 13-entry mTypes, so mTypes must keep declaration order for the round trip to return the same
 * constant.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum LineDashStyle implements Parcelable {
	msoLineDash(4),
	msoLineDashDot(5),
	msoLineDashDotDot(6),
	msoLineDashStyleMixed(-2),
	msoLineLongDash(7),
	msoLineLongDashDot(8),
	msoLineLongDashDotDot(9),
	msoLineRoundDot(3),
	msoLineSolid(1),
	msoLineSquareDot(2),
	msoLineSysDash(10),
	msoLineSysDashDot(12),
	msoLineSysDot(11);
	
	/**
	 * Index equals ordinal, not getVal(): msoLineSolid sits at index 8 though its code is 1.
	 */
	static LineDashStyle[] mTypes = { msoLineDash, msoLineDashDot,
			msoLineDashDotDot, msoLineDashStyleMixed,msoLineLongDash,
			msoLineLongDashDot, msoLineLongDashDotDot, msoLineRoundDot,
			msoLineSolid, msoLineSquareDot, msoLineSysDash, msoLineSysDashDot, msoLineSysDot};
	public static final Parcelable.Creator<LineDashStyle> CREATOR = new LineDashStyleCreator();
	
	int mType = 0;
	LineDashStyle(int type) {
		mType = type;
	}
	
	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static LineDashStyle fromValue(int type) {
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}
		
		return mTypes[type];
	}
	
	public int getVal()
	{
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
