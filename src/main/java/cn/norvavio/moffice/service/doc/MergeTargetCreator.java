/*
 * Creator behind MergeTarget.CREATOR: readFromParcel reads one int and resolves it with
 * MergeTarget.fromValue, and newArray allocates an empty array via createArray.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MergeTargetCreator implements Parcelable.Creator<MergeTarget>{

    @Override
    public MergeTarget createFromParcel(Parcel p) {
        return readFromParcel(p);
    }

    public MergeTarget readFromParcel(Parcel p) {
        return MergeTarget.fromValue(p.readInt());
    }

    @Override
    public MergeTarget[] newArray(int size) {
        return createArray(size);
    }

    public MergeTarget[] createArray(int size) {
        return new MergeTarget[size];
    }
}
