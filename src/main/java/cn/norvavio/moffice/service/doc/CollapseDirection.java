/*
 * Collapsing goes toward the start (code 0) or the end (code 1). Since those codes equal the
 * ordinals, writeToParcel sends the code and the creator indexes mTypes with it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum CollapseDirection implements Parcelable {
	wdCollapseStart(0), wdCollapseEnd(1);

	private CollapseDirection(int i) {
		type = i;
	}

	int type = 0;

	static CollapseDirection[] mTypes = { wdCollapseStart, wdCollapseEnd };

	/**
	 * Any value other than 0 or 1 gives wdCollapseStart.
	 */
	public static CollapseDirection fromValue(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		return mTypes[0];
	}

	public int getVal() {
		return type;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
	}

	public static final Parcelable.Creator<CollapseDirection> CREATOR = new CollapseDirectionCreator();
};
