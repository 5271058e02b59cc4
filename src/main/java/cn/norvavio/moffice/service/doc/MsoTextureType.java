package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * Represents the fill pattern's texture type.
 * Possible values are: 
 * <li>msoTexturePreset, predefined texture pattern. </li>
 * <li>msoTextureTypeMixed,more than one texture type.</li>
 * <li> msoTextureUserDefined, User-defined texture pattern.</li>
 */
public enum MsoTextureType implements Parcelable {
	 /**
	  * Ordinals 0, 1 and 2 carry codes 1, -2 and 2.
	  */
	 msoTexturePreset(1),
	 msoTextureTypeMixed(-2),
	 msoTextureUserDefined(2);
	int mType = 0;
	 MsoTextureType(int type)
	 {
		 mType = type;
	 }
	 
	 public static final Creator<MsoTextureType> CREATOR =
    		new MsoTextureTypeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Writes the ordinal only, so codes never reach the parcel.
		 dest.writeInt(ordinal());
	}
	
	static MsoTextureType[] mTypes = {
		msoTexturePreset,
		msoTextureTypeMixed,
		msoTextureUserDefined
	};
	
	/**
	 * fromValue(1) gives msoTextureTypeMixed. Any input outside 0 to 2 gives msoTexturePreset.
	 */
	public static MsoTextureType fromValue(int state)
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
