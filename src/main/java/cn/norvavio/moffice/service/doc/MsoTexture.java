package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Represent a shape's texture 
 * Possible values are:
 * <li>msoPresetTextureMixed,default value.</li>
 * <li>msoTextureBlueTissuePaper,blue tissue paper texture.</li>
 * <li>msoTextureBouquet,Bouquet texture.</li>
 * <li>msoTextureBrownMarble,Brown marble texture.</li>
 * <li>msoTextureCanvas, canvas texture.</li>
 * <li>msoTextureCork, cork texture.</li>
 * <li>msoTextureDenim, denim textured </li>
 * <li>msoTextureFishFossil, fish fossil texture.</li>
 * <li>msoTextureGranite, granite texture.</li>
 * <li>msoTextureGreenMarble,green marble texture. </li>
 * <li>msoTextureMediumWood,medium wood texture.</li>
 * <li>msoTextureNewsprint,newsprint texture.</li>
 * <li>msoTextureOak,oak texture.</li>
 * <li>msoTexturePaperBag,paper bag texture.</li>
 * <li>msoTexturePapyrus,Papyrus texture.</li>
 * <li>msoTextureParchment,Parchment texture.</li>
 * <li>msoTexturePinkTissuePaper,pink tissue paper texture.</li>
 * <li>msoTexturePurpleMesh,Purple mesh texture.</li>
 * <li>msoTextureRecycledPaper,recycled paper texture.</li>
 * <li>msoTextureSand,sand texture.</li>
 * <li>msoTextureStationery,Stationery texture.</li>
 * <li>msoTextureWalnut,walnut texture.</li>
 * <li>msoTextureWaterDroplets,Water droplets texture.</li>
 * <li>msoTextureWhiteMarble,white marble texture.</li>
 * <li>msoTextureWovenMat, woven mat texture.</li>
 * 
 */
public enum MsoTexture implements Parcelable {
  	/**
  	 * Constants sort by name after the mixed value, so an ordinal says nothing about the texture
  	 * code. getVal() returns the code.
  	 */
  	msoPresetTextureMixed(-2),
    msoTextureBlueTissuePaper(17),
    msoTextureBouquet(20),
    msoTextureBrownMarble(11),
    msoTextureCanvas(2),
    msoTextureCork(21),
    msoTextureDenim(3),
    msoTextureFishFossil(7),
    msoTextureGranite(12),
    msoTextureGreenMarble(9),
    msoTextureMediumWood(24),
    msoTextureNewsprint(13),
    msoTextureOak(23),
    msoTexturePaperBag(6),
    msoTexturePapyrus(1),
    msoTextureParchment(15),
    msoTexturePinkTissuePaper(18),
    msoTexturePurpleMesh(19),
    msoTextureRecycledPaper(14),
    msoTextureSand(8),
    msoTextureStationery(16),
    msoTextureWalnut(22),
    msoTextureWaterDroplets(5),
    msoTextureWhiteMarble(10),
    msoTextureWovenMat(4),
    ;
  	
  	/**
  	 * Holds the texture code that getVal() returns. Only the ordinal goes into a parcel.
  	 */
  	int mType = 0;
  
	 MsoTexture(int type)
	 {
		mType = type;
	 }
	 
	 public static final Creator<MsoTexture> CREATOR =
   		new MsoTextureCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Only the ordinal is written. MsoTextureCreator uses it as an index into mTypes, so
		 // mTypes must keep declaration order.
		 dest.writeInt(ordinal());
	}
	 
	/**
	 * fromValue and the creator both index this array by ordinal. It must list every constant in
	 * declaration order.
	 */
	static MsoTexture[] mTypes = {
		msoPresetTextureMixed,
		msoTextureBlueTissuePaper,
		msoTextureBouquet,
		msoTextureBrownMarble,
		msoTextureCanvas,
		msoTextureCork,
		msoTextureDenim,
		msoTextureFishFossil,
		msoTextureGranite,
		msoTextureGreenMarble,
		msoTextureMediumWood,
		msoTextureNewsprint,
		msoTextureOak,
		msoTexturePaperBag,
		msoTexturePapyrus,
		msoTextureParchment,
		msoTexturePinkTissuePaper,
		msoTexturePurpleMesh,
		msoTextureRecycledPaper,
		msoTextureSand,
		msoTextureStationery,
		msoTextureWalnut,
		msoTextureWaterDroplets,
		msoTextureWhiteMarble,
		msoTextureWovenMat
		
	};
	
	/**
	 * Takes a position in mTypes, not a texture code: fromValue(2) gives msoTextureBouquet, whose
	 * getVal() is 20. Negative input, or input of 25 or more, gives msoPresetTextureMixed.
	 */
	public static MsoTexture fromValue(int state)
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
