/*
 * Holds callout kinds with int codes. They are parcelled by ordinal and looked up through
 * mMsoCalloutTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum CalloutType implements Parcelable {

    msoCalloutMixed(-2),

    msoCalloutOne(1),

    msoCalloutTwo(2),

    msoCalloutThree(3),

    msoCalloutFour(4);

    int msoCalloutType = 0;

    CalloutType(int msoCalloutType) {
        this.msoCalloutType = msoCalloutType;
    }

    /**
     * Here the array position matches the code for 1 to 4, so fromValue(3) gives msoCalloutThree.
     * Input of 0, -2 (Mixed's own code) or 5 falls back to index 0, msoCalloutMixed.
     */
    public static CalloutType fromValue(int msoCalloutType) {
        if (msoCalloutType >= 0 && msoCalloutType < mMsoCalloutTypes.length) {
            return mMsoCalloutTypes[msoCalloutType];
        } else {
            return mMsoCalloutTypes[0];
        }
    }

    public int getVal() {
        return msoCalloutType;
    }

    static CalloutType[] mMsoCalloutTypes = { msoCalloutMixed, msoCalloutOne, msoCalloutTwo,
            msoCalloutThree, msoCalloutFour };

    public static final Parcelable.Creator<CalloutType> CREATOR = new CalloutTypeCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeInt(this.ordinal());
    }
}
