/*
 * Rebuilds an Alignment from a parcel by reading one int and using it as an index into
 * Alignment.mTypes; newArray returns an empty typed array of the given size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class FormatTypeCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel in) {
        return readType(in);
    }

    public Alignment readType(Parcel in) {
        int p = in.readInt();
        return Alignment.mTypes[p];
    }

    @Override
    public Object[] newArray(int size) {
        return newTypeArray(size);
    }

    public Alignment[] newTypeArray(int size) {
        return new Alignment[size];
    }
}
