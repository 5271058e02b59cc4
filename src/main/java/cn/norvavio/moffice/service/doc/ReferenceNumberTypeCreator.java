/*
 * Rebuilds ReferenceNumberType values from the ordinal that ReferenceNumberType.writeToParcel
 * writes. It uses fromOrder, so a position outside 0 to 12 yields wdNumberFullContext instead of
 * throwing, and newArray allocates an empty typed array for the parcel framework.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ReferenceNumberTypeCreator implements Parcelable.Creator
{

    public ReferenceNumberType readReferenceNumberTypeFromParcel(Parcel in)
    {
        ReferenceNumberType type;
        int order = in.readInt();
        type = ReferenceNumberType.fromOrder(order);
        return type;
    }

    public ReferenceNumberType[] newReferenceNumberTypeArray(int size)
    {
        return new ReferenceNumberType[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readReferenceNumberTypeFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newReferenceNumberTypeArray(size);
    }
}
