/*
 * Enumerates five tri-state settings, each holding an integer code returned by getVal, and makes
 * them Parcelable. It writes only the ordinal, which MsoTriStateCreator maps back through
 * mMsoTriStates.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Possible values are:</p>
 * <li>msoCTrue,True.</li>
 * <li>msoFalse,Not True.</li>
 * <li>msoTriStateMixed,State is mixed.</li>
 * <li>msoTriStateToggle,Toggle TristateTrue Not.</li>
 * <li>msoTrue,True.</li>

 */
public enum MsoTriState  implements Parcelable {
	msoCTrue(1),
	msoFalse(0),
	msoTriStateMixed(-2),
	msoTriStateToggle(-3),
	msoTrue(-1),
	
	;
	
	int msoTriState = 0;
	
	MsoTriState(int type) 
	{
		msoTriState = type;
	}
	
	public static final Creator<MsoTriState> CREATOR =
   		new MsoTriStateCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeInt(ordinal());
	}

	static MsoTriState[] mMsoTriStates = {
		msoCTrue,
		msoFalse,
		msoTriStateMixed,
		msoTriStateToggle,
		msoTrue
	};
	
	/**
	 * The argument is a position in mMsoTriStates, not a code. fromValue(1) gives msoFalse, whose
	 * code is 0, while -1 or 5 give msoCTrue.
	 */
	public static MsoTriState fromValue(int state)
	{
		if(state >= 0 && state < mMsoTriStates.length)
			return mMsoTriStates[state];
		else
			return mMsoTriStates[0];
	}
	
    public int getVal() {
    	return msoTriState;
    }

}
