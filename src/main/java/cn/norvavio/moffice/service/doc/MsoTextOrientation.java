package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 *Possible values are: 
 * <li> msoTextOrientationHorizontal,Horizontal text orientation.</li>
 * <li> msoTextOrientationUpward,orientation is rotated 90 degrees. </li>
 * <li> msoTextOrientationDownward,  orientation is rotated 270 degrees</li>
 * <li> msoTextOrientationVerticalFarEast, all characters are rotated 270 degrees</li>
 * <li> msoTextOrientationVertical, characters are rotated 90 degrees </li>
 * <li> msoTextOrientationHorizontalRotatedFarEast, far east characters are not rotated</li>
 * <li>msoTextOrientationMixed,The orientation of text is mixed.</li>
 * 
 */
public enum MsoTextOrientation implements Parcelable {
	/**
	 * Sorted by name, so ordinal and code differ: msoTextOrientationMixed is at ordinal 3, while
	 * code 3 belongs to msoTextOrientationDownward.
	 */
	msoTextOrientationDownward(3),
	msoTextOrientationHorizontal(1),
	msoTextOrientationHorizontalRotatedFarEast(6),
	msoTextOrientationMixed(-2),
	msoTextOrientationUpward(2),
	msoTextOrientationVertical(5),
	msoTextOrientationVerticalFarEast(4),
	;
	
	/**
	 * Holds the orientation code that getVal() returns.
	 */
	int msoTextOrientation = 0;
	
	MsoTextOrientation(int type) 
	{
		msoTextOrientation = type;
	}
	
	public static final Creator<MsoTextOrientation> CREATOR =
   		new MsoTextOrientationCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeInt(ordinal());
	}

	/**
	 * Indexed by ordinal here and in MsoTextOrientationCreator, so it must stay in declaration
	 * order.
	 */
	static MsoTextOrientation[] mMsoTextOrientations = {
		msoTextOrientationDownward,
		msoTextOrientationHorizontal,
		msoTextOrientationHorizontalRotatedFarEast,
		msoTextOrientationMixed,
		msoTextOrientationUpward,
		msoTextOrientationVertical,
		msoTextOrientationVerticalFarEast
	};
	
	/**
	 * fromValue(3) gives msoTextOrientationMixed (code -2). Out-of-range input gives
	 * msoTextOrientationDownward (code 3).
	 */
	public static MsoTextOrientation fromValue(int state)
	{
		if(state >= 0 && state < mMsoTextOrientations.length)
			return mMsoTextOrientations[state];
		else
			return mMsoTextOrientations[0];
	}
	
    public int getVal() {
    	return msoTextOrientation;
    }

}
