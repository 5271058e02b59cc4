/*
 * Parcels a border line style as its ordinal and reads it back through fromOrder by position.
 * getVal gives the style's numeric code, which for every constant here equals its position, 0 to
 * 8.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The line style of a border.
 */
public enum BorderLike implements Parcelable {
	wdLineStyleNone(0),
	wdLineStyleSingle(1),
	wdLineStyleDot(2),
	wdLineStyleDashSmallGap(3),
	wdLineStyleDashLargeGap(4),
	wdLineStyleDashDot(5),
	wdLineStyleDashDotDot(6),
	wdLineStyleDouble(7),
	wdLineStyleTriple(8);

	private int value;

	/**
	 * In declaration order, because the parcel carries ordinals and fromOrder indexes by them.
	 */
	private static BorderLike[] sTypes = { wdLineStyleNone, wdLineStyleSingle, wdLineStyleDot,
			wdLineStyleDashSmallGap, wdLineStyleDashLargeGap, wdLineStyleDashDot,
			wdLineStyleDashDotDot, wdLineStyleDouble, wdLineStyleTriple };

	/**
	 * There is no bounds check, so the order must be 0 to 8; any other value makes the array
	 * access throw ArrayIndexOutOfBoundsException.
	 */
	static BorderLike fromOrder(int order) {
		return sTypes[order];
	}

	BorderLike(int value) {
		this.value = value;
	}

	public static final Creator<BorderLike> CREATOR = new BorderLikeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public int getVal() {
		return value;
	}
}
