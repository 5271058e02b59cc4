/*
 * Reads the ordinal written by ReferenceType.writeToParcel and resolves it with fromOrder, so
 * unknown positions come back as wdRefTypeNumberedItem rather than throwing. newArray allocates an
 * empty ReferenceType array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ReferenceTypeCreator implements Parcelable.Creator
{

    public ReferenceType readReferenceTypeFromParcel(Parcel in)
    {
        ReferenceType type;
        int order = in.readInt();
        type = ReferenceType.fromOrder(order);
        return type;
    }

    public ReferenceType[] newReferenceTypeArray(int size)
    {
        return new ReferenceType[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readReferenceTypeFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newReferenceTypeArray(size);
    }
}
