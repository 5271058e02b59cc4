/*
 * Reads the ordinal written by RelativeVerticalSize.writeToParcel and indexes mTypes with it
 * directly; for example, 0 yields wdRelativeVerticalSizeBottomMarginArea. A number outside 0 to 5
 * throws ArrayIndexOutOfBoundsException, and newArray allocates an empty typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class RelativeVerticalSizeCreator implements Parcelable.Creator
{

    public RelativeVerticalSize readRelativeVerticalSizeFromParcel(Parcel in)
    {
        int type;
        int i = in.readInt();
        type = i;
        return RelativeVerticalSize.mTypes[type];
    }

    public RelativeVerticalSize[] newRelativeVerticalSizeArray(int size)
    {
        return new RelativeVerticalSize[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readRelativeVerticalSizeFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newRelativeVerticalSizeArray(size);
    }
}
