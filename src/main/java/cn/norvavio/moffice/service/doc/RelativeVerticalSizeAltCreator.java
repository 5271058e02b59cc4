/*
 * Maps the ordinal written by RelativeVerticalSizeAlt.writeToParcel straight into mTypes with no
 * range check, so values outside 0 to 5 throw ArrayIndexOutOfBoundsException. newArray allocates
 * an empty typed array for the parcel framework.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class RelativeVerticalSizeAltCreator implements Parcelable.Creator
{

    public RelativeVerticalSizeAlt readRelativeVerticalSizeAltFromParcel(Parcel in)
    {
        int type;
        int i = in.readInt();
        type = i;
        return RelativeVerticalSizeAlt.mTypes[type];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readRelativeVerticalSizeAltFromParcel(source);
    }

    public RelativeVerticalSizeAlt[] newRelativeVerticalSizeAltArray(int size)
    {
        return new RelativeVerticalSizeAlt[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newRelativeVerticalSizeAltArray(size);
    }
}
