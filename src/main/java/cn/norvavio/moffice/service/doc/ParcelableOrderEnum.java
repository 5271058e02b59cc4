package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order in which cells or pages are walked: down then over, or over then down.
 */
public enum ParcelableOrderEnum implements Parcelable {
	xlDownThenOver(1),
	xlOverThenDown(2);

	private int value;

	/**
	 * In declaration order, because the parcel carries ordinals and fromOrder indexes by them.
	 */
	private static ParcelableOrderEnum[] sTypes = { xlDownThenOver, xlOverThenDown };

	static ParcelableOrderEnum fromOrder(int order) {
		return sTypes[order];
	}

	ParcelableOrderEnum(int value) {
		this.value = value;
	}

	public static final Creator<ParcelableOrderEnum> CREATOR = new OrderEnumCreator();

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
