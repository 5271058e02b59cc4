/*
 * Parcelable.Creator for UnderlineType2: reads the ordinal int written by writeToParcel and
 * resolves it with fromOrder, so unknown ints give wdUnderlineNone; newArray supplies a typed
 * UnderlineType2 array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class UnderlineTypeCreator2
    implements Parcelable.Creator
{

    public UnderlineType2 readUnderlineType(Parcel parcel)
    {
        return UnderlineType2.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readUnderlineType(parcel);
    }

    public UnderlineType2[] newUnderlineTypeArray(int size)
    {
        return new UnderlineType2[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newUnderlineTypeArray(size);
    }
}
