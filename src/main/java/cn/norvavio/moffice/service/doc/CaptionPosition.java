/*
 * Caption placement codes 0 and 1 match the ordinals, so writeToParcel can send the code itself
 * and CaptionPositionCreator can use it directly as an index into mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum CaptionPosition implements Parcelable {
	wdCaptionPositionAbove(0), wdCaptionPositionBelow(1);

	private CaptionPosition(int i) {
		this.type = i;
	}

	static CaptionPosition[] mTypes = { wdCaptionPositionAbove,
			wdCaptionPositionBelow };

	/**
	 * Returns wdCaptionPositionAbove for any value outside 0..1.
	 */
	public static CaptionPosition formValue(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		return mTypes[0];
	}

	int type = 0;

	public int getVal() {
		return type;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
	}

	public static final Parcelable.Creator<CaptionPosition> CREATOR = new CaptionPositionCreator();

}
