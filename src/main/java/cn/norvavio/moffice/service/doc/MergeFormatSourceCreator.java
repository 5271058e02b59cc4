/*
 * Creator behind MergeFormatSource.CREATOR: createFromParcel reads the int that writeToParcel
 * stored and maps it with MergeFormatSource.fromValue; newArray delegates to createArray, which
 * only allocates an empty array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MergeFormatSourceCreator implements Parcelable.Creator<MergeFormatSource>{

    @Override
    public MergeFormatSource createFromParcel(Parcel p) {
        return readFromParcel(p);
    }

    public MergeFormatSource readFromParcel(Parcel p) {
        return MergeFormatSource.fromValue(p.readInt());
    }

    @Override
    public MergeFormatSource[] newArray(int size) {
        return createArray(size);
    }

    public MergeFormatSource[] createArray(int size) {
        return new MergeFormatSource[size];
    }
}
