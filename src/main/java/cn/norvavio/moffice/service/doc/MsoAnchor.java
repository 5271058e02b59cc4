package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the placement of the text relative to its enclosing shape or shape range.
 * Possible values are:
 * <li> msoAnchorBottom, anchored to the bottom.</li>
 * <li> msoAnchorBottomBaseLine, anchored to the bottom. </li>
 * <li> msoAnchorMiddle, vertically centered.</li>
 * <li> msoAnchorTop, anchored to the top.</li>
 * <li> msoAnchorTopBaseline, anchored to the top.</li>
 * <li> msoVerticalAnchorMixed, more than one type.</li>
 * 
 */
public enum MsoAnchor implements Parcelable {
	/**
	 * Name order makes ordinal and code differ: msoAnchorTop has code 1 but ordinal 3.
	 */
	msoAnchorBottom(4),
	msoAnchorBottomBaseLine(5),
	msoAnchorMiddle(3),
	msoAnchorTop(1),
	msoAnchorTopBaseline(2),
	msoVerticalAnchorMixed(-2),
	
	;
	
	int mType = 0;
  
	 MsoAnchor(int type)
	 {
		mType = type;
	 }
	 
	 public static final Creator<MsoAnchor> CREATOR =
   		new MsoAnchorCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Writes the ordinal only. MsoAnchorCreator maps it back through mTypes.
		 dest.writeInt(ordinal());
	}
	 
	static MsoAnchor[] mTypes = {
		msoAnchorBottom,
		msoAnchorBottomBaseLine,
		msoAnchorMiddle,
		msoAnchorTop,
		msoAnchorTopBaseline,
		msoVerticalAnchorMixed
	};
	
	/**
	 * Takes a position, not a code: fromValue(1) gives msoAnchorBottomBaseLine (code 5). Input
	 * outside 0 to 5 gives msoAnchorBottom.
	 */
	public static MsoAnchor fromValue(int state)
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
