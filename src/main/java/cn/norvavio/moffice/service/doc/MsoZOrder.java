package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Represents the z-order arrangement of a range of objects.</p>
 * Possible values are:
 * <li>msoBringForward, brought forward in z-order position.</li>
 * <li>msoBringInFrontOfText, brought in front of text.</li>
 * <li>msoBringToFront,brought to front.</li>
 * <li>msoSendBackward,sent backward in z-order position.</li>
 * <li>msoSendBehindText,sent behind text.</li>
 * <li>msoSendToBack, sent to back.</li>
 */
public enum MsoZOrder implements Parcelable {	
			
	/**
	 * Codes run 0 to 5, but ordinals follow name order: msoBringToFront has code 0 and ordinal 2.
	 */
	msoBringForward(2),
	msoBringInFrontOfText(4),
	msoBringToFront(0),
	msoSendBackward(3),
	msoSendBehindText(5),
	msoSendToBack(1),
	;

	int mType = 0;
  
	 MsoZOrder(int type)
	 {
		mType = type;
	 }
	 
	 public static final Creator<MsoZOrder> CREATOR =
    		new TypeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Writes the ordinal only, not the code from getVal().
		 dest.writeInt(ordinal());
	}
	
	static MsoZOrder[] mTypes = {
		msoBringForward,
		msoBringInFrontOfText,
		msoBringToFront,
		msoSendBackward,
		msoSendBehindText,
		msoSendToBack
	};
	
	/**
	 * fromValue(0) gives msoBringForward (code 2). Negative input and values from 6 up also give
	 * msoBringForward.
	 */
	public static MsoZOrder fromValue(int state)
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
