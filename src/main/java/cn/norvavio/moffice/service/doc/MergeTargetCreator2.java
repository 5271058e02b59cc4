/*
 * Creator that turns the int written by MergeTarget2 back into a constant, and allocates
 * MergeTarget2 arrays for Parcel.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MergeTargetCreator2 implements Parcelable.Creator<MergeTarget2> {
    public MergeTarget2 readMergeTarget(Parcel in) {
        // No default is applied; an out-of-range int propagates as an exception from fromValue.
        return MergeTarget2.fromValue(in.readInt());
    }

    public MergeTarget2[] newMergeTargetArray(int size) {
        // Elements start as null.
        return new MergeTarget2[size];
    }

    @Override
    public MergeTarget2 createFromParcel(Parcel in) {
        return readMergeTarget(in);
    }

    @Override
    public MergeTarget2[] newArray(int size) {
        return newMergeTargetArray(size);
    }
}
