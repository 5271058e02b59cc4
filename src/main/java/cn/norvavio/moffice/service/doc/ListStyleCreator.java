/*
 * Reads one int from a parcel and returns the ListStyle at that index in ListStyle.mFormats,
 * relying on each style number matching its position in the array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ListStyleCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel in) {
        return readStyle(in);
    }

    public ListStyle readStyle(Parcel in) {
        int p = in.readInt();
        return ListStyle.mFormats[p];
    }

    @Override
    public Object[] newArray(int size) {
        return newStyleArray(size);
    }

    public ListStyle[] newStyleArray(int size) {
        return new ListStyle[size];
    }
}
