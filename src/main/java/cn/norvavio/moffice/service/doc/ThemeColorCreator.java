/*
 * Parcelable.Creator for ThemeColor: reads the value int written by writeToParcel and passes it to
 * fromValue, which throws for ints outside -1 to 15; newArray supplies a typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeColorCreator
    implements Parcelable.Creator
{

    public ThemeColor readThemeColor(Parcel parcel)
    {
        return ThemeColor.fromValue(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readThemeColor(parcel);
    }

    public ThemeColor[] newThemeColorArray(int size)
    {
        return new ThemeColor[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newThemeColorArray(size);
    }
}
