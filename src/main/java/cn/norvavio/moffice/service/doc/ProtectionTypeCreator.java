/*
 * Reads the code written by ProtectionType.writeToParcel and hands it to fromValue, which adds one
 * before indexing its table. Only codes -1 through 3 come back as constants, and newArray
 * allocates an empty array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ProtectionTypeCreator implements Parcelable.Creator
{

    public ProtectionType readProtectionFromParcel(Parcel in)
    {
        int type = in.readInt();
        return ProtectionType.fromValue(type);
    }

    public ProtectionType[] newProtectionArray(int size)
    {
        return new ProtectionType[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readProtectionFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newProtectionArray(size);
    }

}
