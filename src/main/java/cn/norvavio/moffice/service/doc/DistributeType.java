/*
 * Holds the horizontal or vertical distribution mode, parcelled by ordinal and rebuilt through
 * mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum DistributeType implements Parcelable {

    msoDistributeHorizontally(0),

    msoDistributeVertically(1);

    int mType = 0;

    private DistributeType(int type) {
        mType = type;
    }

    /**
     * Codes 0 and 1 equal the array positions, so fromValue(1) gives msoDistributeVertically. Any
     * other input, such as -1 or 2, falls back to msoDistributeHorizontally.
     */
    public static DistributeType fromValue(int type) {
        if (type >= 0 && type < mTypes.length) {
            return mTypes[type];
        } else {
            return mTypes[0];
        }
    }

    public int getVal() {
        return mType;
    }

    /** All types. */
    static DistributeType[] mTypes = { msoDistributeHorizontally, msoDistributeVertically };

    public static final Parcelable.Creator<DistributeType> CREATOR = new DistributeTypeCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeInt(this.ordinal());
    }
}
