/*
 * Rebuilds an EmphasisMark from a parcel by reading one int and passing it to fromOrder, so a bad
 * int comes back as the first constant.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class EmphasisMarkCreator implements Parcelable.Creator {

    public EmphasisMark readEnum(Parcel p) {
        return EmphasisMark.fromOrder(p.readInt());
    }

    /**
     * Sizes a typed array for reading arrays from a parcel.
     */
    public EmphasisMark[] createArray(int size) {
        return new EmphasisMark[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
       return readEnum(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
