/*
 * Parcelable.Creator for StylisticSet: reads the position int written by writeToParcel and passes
 * it to fromOrder, which throws on an out-of-range int; newArray supplies a typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class StylisticSetCreator
    implements Parcelable.Creator
{

    public StylisticSet readStylisticSet(Parcel parcel)
    {
        return StylisticSet.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readStylisticSet(parcel);
    }

    public StylisticSet[] newStylisticSetArray(int size)
    {
        return new StylisticSet[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newStylisticSetArray(size);
    }
}
