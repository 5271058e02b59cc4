package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TextAnchor implements Parcelable {
	msoAnchorCenter(2),
	msoAnchorNone(1),
	msoHorizontalAnchorMixed(-2);
	
	/**
	 * Order must match the declaration: the ordinal written to the Parcel is read back as an index
	 * here.
	 */
	static TextAnchor[] mTypes = { msoAnchorCenter, msoAnchorNone, msoHorizontalAnchorMixed};
	public static final Parcelable.Creator<TextAnchor> CREATOR = new TextAnchorCreator();
	
	int mType = 0;
	TextAnchor(int type) {
		mType = type;
	}
	
	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static TextAnchor fromValue(int type) {
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}
		
		// So fromValue(2) is msoHorizontalAnchorMixed, not msoAnchorCenter.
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
