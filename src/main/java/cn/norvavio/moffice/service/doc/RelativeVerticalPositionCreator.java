/*
 * Reads the ordinal written by RelativeVerticalPosition.writeToParcel and uses it as a raw index
 * into mTypes. The parcel must carry 0 to 7 or the read throws ArrayIndexOutOfBoundsException, and
 * newArray allocates an empty typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class RelativeVerticalPositionCreator implements Parcelable.Creator
{

    public RelativeVerticalPosition readRelativeVerticalPositionFromParcel(Parcel in)
    {
        int type;
        int i = in.readInt();
        type = i;
        return RelativeVerticalPosition.mTypes[type];
    }

    public RelativeVerticalPosition[] newRelativeVerticalPositionArray(int size)
    {
        return new RelativeVerticalPosition[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readRelativeVerticalPositionFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newRelativeVerticalPositionArray(size);
    }
}
