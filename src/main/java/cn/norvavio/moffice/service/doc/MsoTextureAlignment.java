package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 *  
 * Represents the pattern alignment for textures. 
 * Possible values are:
 * <li>msoTextureAlignmentMixed,default value.</li>
 * <li>msoTextureBottom,aligned to the bottom.</li>
 * <li>msoTextureBottomLeft,aligned to the bottom-left corner.</li>
 * <li>msoTextureBottomRight, aligned to the bottom-right corner.</li>
 * <li>msoTextureCenter,centered.</li>
 * <li>msoTextureLeft,aligned to the left.</li>
 * <li>msoTextureRight,aligned to the right.</li>
 * <li>msoTextureTop,aligned to the top.</li>
 * <li>msoTextureTopLeft,aligned to the top-left corner.</li>
 * <li>msoTextureTopRight, aligned to the top-right corner.</li>
 * 
 */
public enum MsoTextureAlignment implements Parcelable {
	/**
	 * Codes 0 to 8 exist, but ordinals follow name order: msoTextureTopLeft has code 0 and ordinal
	 * 8.
	 */
	msoTextureAlignmentMixed(-2),
	msoTextureBottom(7),
	msoTextureBottomLeft(6),
	msoTextureBottomRight(8),
	msoTextureCenter(4),
	msoTextureLeft(3),
	msoTextureRight(5),
	msoTextureTop(1),
	msoTextureTopLeft(0),
	msoTextureTopRight(2)
	;

	int mType = 0;
	 MsoTextureAlignment(int type)
	 {
		 mType = type;
	 }
	 
	 public static final Creator<MsoTextureAlignment> CREATOR =
    		new MsoTextureAlignmentCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Writes the ordinal, which MsoTextureAlignmentCreator uses as an index into mTypes.
		 dest.writeInt(ordinal());
	}
	
	static MsoTextureAlignment[] mTypes = {
		msoTextureAlignmentMixed,
		msoTextureBottom,
		msoTextureBottomLeft,
		msoTextureBottomRight,
		msoTextureCenter,
		msoTextureLeft,
		msoTextureRight,
		msoTextureTop,
		msoTextureTopLeft,
		msoTextureTopRight
	};
	
	/**
	 * fromValue(0) gives msoTextureAlignmentMixed, not msoTextureTopLeft. Negative input and
	 * values from 10 up also give msoTextureAlignmentMixed.
	 */
	public static MsoTextureAlignment fromValue(int state)
	{
		if(state >= 0 && state < mTypes.length)
			return mTypes[state];
		else
			return mTypes[0];
	}
	
    public int getVal() {
    	return mType;
    }

};
