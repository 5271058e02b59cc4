/*
 * Maps gradient styles to integer codes and carries them across a Parcel. writeToParcel stores the
 * ordinal, GradientStyleCreator reads it back, and fromValue resolves it by position in mTypes, so
 * the round trip returns the same constant only while mTypes keeps declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum GradientStyle implements Parcelable {
	MsoGradientStyle(4),
	msoGradientDiagonalUp(3),
	msoGradientFromCenter(7),
	msoGradientFromCorner(5),
	msoGradientFromTitle(6),
	msoGradientHorizontal(1),
	msoGradientMixed(-2),
	msoGradientVertical(2);
	
	static GradientStyle[] mTypes = { MsoGradientStyle, msoGradientDiagonalUp,
			msoGradientFromCenter, msoGradientFromCorner,msoGradientFromTitle,
			msoGradientHorizontal, msoGradientMixed, msoGradientVertical};
	
	public static final Parcelable.Creator<GradientStyle> CREATOR = new GradientStyleCreator();
	
	int mType = 0;
	GradientStyle(int type) {
		mType = type;
	}
	
	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static GradientStyle fromValue(int type) {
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
		// Writes the ordinal, not mType, because fromValue reads positions; msoGradientMixed goes
		// out as 6, not -2.
		dest.writeInt(ordinal());
	}
	
}
