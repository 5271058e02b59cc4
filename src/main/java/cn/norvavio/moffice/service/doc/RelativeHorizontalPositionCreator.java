/*
 * Rebuilds RelativeHorizontalPosition values by using the int from the parcel, the ordinal written
 * by writeToParcel, as a direct index into mTypes. Unlike fromValue there is no bounds check, so a
 * number outside 0 to 7 throws ArrayIndexOutOfBoundsException.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class RelativeHorizontalPositionCreator implements Parcelable.Creator
{

    public RelativeHorizontalPosition readRelativeHorizontalPositionFromParcel(Parcel in)
    {
        int type;
        int i = in.readInt();
        type = i;
        return RelativeHorizontalPosition.mTypes[type];
    }

    public RelativeHorizontalPosition[] newRelativeHorizontalPositionArray(int size)
    {
        return new RelativeHorizontalPosition[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readRelativeHorizontalPositionFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newRelativeHorizontalPositionArray(size);
    }
}
