/*
 * Parcelable.Creator for TextOrientation: reads the ordinal int that writeToParcel wrote and
 * resolves it with fromOrder, so an unknown int gives wdTextOrientationHorizontal; newArray
 * supplies a typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TextOrientationCreator
    implements Parcelable.Creator
{

    public TextOrientation readTextOrientation(Parcel parcel)
    {
        return TextOrientation.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readTextOrientation(parcel);
    }

    public TextOrientation[] newTextOrientationArray(int size)
    {
        return new TextOrientation[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newTextOrientationArray(size);
    }
}
