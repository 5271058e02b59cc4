package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the point about which the shape is scaled. 
 * Values are:
 * <li>msoScaleFromBottomRight,bottom right corner.</li>
 * <li>msoScaleFromMiddle,Middle of shape or specified square 
 * frame (in the case of certain shapes).</li>
 * <li>msoScaleFromTopLeft,Top left corner. </li>
 *
 */
public enum MsoScaleFrom implements Parcelable {
	/**
	 * Declared from code 2 down to 0, so each ordinal is 2 minus its code: msoScaleFromTopLeft is
	 * ordinal 2, code 0.
	 */
	msoScaleFromBottomRight(2),
	msoScaleFromMiddle(1),
	msoScaleFromTopLeft(0);
	
	int mType = 0;
	
	MsoScaleFrom(int type)
	{
		mType = type;
	}
	
	 public static final Creator<MsoScaleFrom> CREATOR =
   		new MsoScaleFromCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeInt(ordinal());
	}
	
	static MsoScaleFrom[] mTypes = {
		msoScaleFromBottomRight,
		msoScaleFromMiddle,
		msoScaleFromTopLeft
	};
	
	/**
	 * Takes a position, not a code: fromValue(0) returns msoScaleFromBottomRight (code 2), and so
	 * does any input outside 0 to 2.
	 */
	public static MsoScaleFrom fromValue(int state)
	{
		if(state >= 0 && state < mTypes.length)
			return mTypes[state];
		else
			return mTypes[0];
	}
	
    public int getVal() {
    	return mType;
    }
}
