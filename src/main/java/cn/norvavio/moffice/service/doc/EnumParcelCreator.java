/*
 * Rebuilds a StyleSortMethod from a Parcel by reading one int and passing it to
 * StyleSortMethod.fromValue. newArray returns a typed StyleSortMethod array, so the framework gets
 * the right component type.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class EnumParcelCreator implements Parcelable.Creator
{

    public StyleSortMethod readEnum(Parcel parcel)
    {
        return StyleSortMethod.fromValue(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readEnum(parcel);
    }

    public StyleSortMethod[] newEnumArray(int size)
    {
        return new StyleSortMethod[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newEnumArray(size);
    }
}
