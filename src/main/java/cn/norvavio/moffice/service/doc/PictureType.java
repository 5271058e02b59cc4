/*
 * Maps picture color modes to integer codes and carries each across a Parcel as its ordinal, which
 * PictureTypeCreator resolves with fromValue by position in mTypes; mTypes must therefore stay in
 * declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PictureType implements Parcelable {
	msoPictureAutomatic(1),
	msoPictureBlackAndWhite(3),
	msoPictureGrayscale(2),
	msoPictureMixed(-2),
	msoPictureWatermark(4);
	
	static PictureType[] mTypes = { msoPictureAutomatic, msoPictureBlackAndWhite,
			msoPictureGrayscale, msoPictureMixed, msoPictureWatermark};
	public static final Parcelable.Creator<PictureType> CREATOR = new PictureTypeCreator();

	int mType = 0;

	PictureType(int type) {
		mType = type;
	}

	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static PictureType fromValue(int type) {
		// For example, fromValue(1), the code of msoPictureAutomatic, returns
		// msoPictureBlackAndWhite, since index 1 holds it.
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}
		return mTypes[type];
	}
	
	public int getVal() {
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
