/*
 * Maps preset gradient fills to integer codes and carries them across a Parcel as ordinals.
 * PresetGradientStyleCreator reads the ordinal back and fromValue resolves it by position in
 * mTypes, so the 25 constants, declared in name order, must appear in mTypes in that same order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PresetGradientStyle implements Parcelable {
	msoGradientBrass(20),
	msoGradientCalmWater(8),
	msoGradientChrome(21),
	msoGradientChromeII(22),
	msoGradientDaybreak(4),
	msoGradientDesert(6),
	msoGradientEarlySunset(1),
	msoGradientFire(9),
	msoGradientFog(10),
	msoGradientGold(18),
	msoGradientGoldII(19),
	msoGradientHorizon(5),
	msoGradientLateSunset(2),
	msoGradientMahogany(15),
	msoGradientMoss(11),
	msoGradientNightfall(3),
	msoGradientOcean(7),
	msoGradientParchment(14),
	msoGradientPeacock(12),
	msoGradientRainbow(16),
	msoGradientRainbowII(17),
	msoGradientSapphire(24),
	msoGradientSilver(23),
	msoGradientWheat(13),
	msoPresetGradientMixed(-2);
	
	/**
	 * Index is the ordinal: msoGradientEarlySunset, code 1, sits at index 6, and
	 * msoPresetGradientMixed, code -2, at 24.
	 */
	static PresetGradientStyle[] mTypes = { msoGradientBrass,
			msoGradientCalmWater, msoGradientChrome, msoGradientChromeII,
			msoGradientDaybreak, msoGradientDesert, msoGradientEarlySunset,
			msoGradientFire, msoGradientFog, msoGradientGold, msoGradientGoldII,
			msoGradientHorizon, msoGradientLateSunset, msoGradientMahogany,
			msoGradientMoss, msoGradientNightfall, msoGradientOcean,
			msoGradientParchment, msoGradientPeacock, msoGradientRainbow,
			msoGradientRainbowII, msoGradientSapphire, msoGradientSilver,
			msoGradientWheat, msoPresetGradientMixed };
	
	public static final Parcelable.Creator<PresetGradientStyle> CREATOR = new PresetGradientStyleCreator();
	
	int mType = 0;
	PresetGradientStyle(int type) {
		mType = type;
	}
	
	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static PresetGradientStyle fromValue(int type) {
		// Ints outside 0 to 24 fall back to msoGradientBrass, so an unexpected Parcel value yields
		// a style rather than an array index exception.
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
		dest.writeInt(ordinal());
	}
}
