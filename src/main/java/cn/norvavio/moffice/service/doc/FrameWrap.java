package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How text flows around a frame.
 */
public enum FrameWrap implements Parcelable {
	wdFrameWrapNone(0),
	wdFrameWrapAround(1),
	wdFrameWrapTight(2);

	/**
	 * In declaration order: the parcel carries the ordinal, which MsoTextDirectionCreator indexes
	 * here.
	 */
	static FrameWrap[] mTypes = { wdFrameWrapNone, wdFrameWrapAround, wdFrameWrapTight };
	public static final Parcelable.Creator<FrameWrap> CREATOR = new MsoTextDirectionCreator();

	int mType = 0;

	FrameWrap(int type) {
		mType = type;
	}

	public static FrameWrap fromValue(int type) {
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
